/*
 * Shows a project's pictures and videos in a three-column grid of group headers and media cells.
 * onCreateView builds the RecyclerView, adapter and spacing, then creates GalleryPresenterImpl
 * with the project id from the arguments and starts it. The presenter calls back showItems to fill
 * the grid. On a tap it calls openGallery or openVideo, which route through Router to the image
 * gallery or the video player. Each item's rate sets how many columns it spans, and onDestroyView
 * hands teardown to the presenter.
 */
package g.i.a.b.q.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ui.BaseDialogFragment;
import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.project.data3.ItemSourceImpl;
import app.project.data3.SummaryItem;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import router.request.PostcardRequest;

import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends BaseDialogFragment implements GalleryView {
    /**
     * Created in onCreateView; both the span lookup and the spacing decoration read item types and
     * rates from it.
     */
    public GalleryAdapter adapter;
    public GalleryPresenter presenter;

    private void onBackClick(View view) {
        // Finishes the host activity, closing the whole screen and not only this fragment.
        getActivity().finish();
    }

    private int getSpanSize(GridLayoutManager manager, int viewType, int position) {
        // The rate is used as the span: headers carry 3 and fill a row, while media items carry 1
        // and take a single column.
        return adapter.getItem(position).getRate();
    }

    private void onGridItemClick(BaseQuickAdapter adapter, View view,
                                 int position) {
        // Header rows (type 0) do nothing on tap; this.adapter is named explicitly because the
        // parameter shadows the field.
        if (this.adapter.getData().get(position).getItemType() != 0) {
            presenter.onItemClick(this.adapter.getData().get(position));
        }
    }

    public static GalleryFragment newInstance(String projectId) {
        // onCreateView reads projectId back from these arguments, so the fragment needs them set
        // as done here.
        Bundle bundle = new Bundle();
        bundle.putString("projectId", projectId);
        GalleryFragment fragment = new GalleryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showItems(List<SummaryItem> data) {
        adapter.setNewInstance(data);
    }

    @Override
    public void openVideo(SummaryItem item) {
        // Hands the item's label, cover image and video path to the video player route.
        DefaultUriRequest request = new PostcardRequest(this, "/start_video_player");
        request.putExtra("title", item.getLabel());
        request.putExtra("coverUrl", item.getImgPath());
        request.putExtra("videoUrl", item.getVideoPath());
        Router.startUri(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.fragment_project_gallery, container, false);
        root.findViewById(IdRes.toolbar).findViewById(IdRes.iv_back)
            .setOnClickListener(this::onBackClick);
        ((TextView) root.findViewById(IdRes.tv_title)).setText(StringRes.project_gallery);
        RecyclerView recyclerView = root.findViewById(IdRes.recycler_view);
        // Three columns match the header rate of 3.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new GalleryAdapter(getContext());
        adapter.setGridSpanSizeLookup(this::getSpanSize);
        adapter.setOnItemClickListener(this::onGridItemClick);
        recyclerView.setAdapter(adapter);
        // Converts 12dp to pixels with the screen density, e.g. density 3 gives 36 px.
        recyclerView.addItemDecoration(new SpacingItemDecoration((int) (12 * getResources().getDisplayMetrics().density), adapter));
        // The project id must be set before onStart, because onStart fetches with it.
        presenter = new GalleryPresenterImpl(this, new ItemSourceImpl());
        presenter.setProjectId(getArguments().getString("projectId"));
        presenter.onStart();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lets the presenter release what it holds once the view it updates is gone.
        presenter.onDestroy();
    }

    @Override
    public void openGallery(int position, ArrayList<SummaryItem> items) {
        // position is an index into the media-only list the presenter keeps, not an adapter
        // position.
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_gallery");
        request.putExtra("index", position);
        request.putParcelableArrayListExtra("list", items);
        Router.startUri(request);
    }

    public static class GalleryAdapter extends BaseMultiItemQuickAdapter<SummaryItem, BaseViewHolder> {
        /**
         * Pixel height given to image and video cells. For example, a 1080 px wide screen at
         * density 3 gives (1080 - 108) / 3 = 324; the 36dp equals three columns of 12dp spacing.
         */
        public final int itemWidth;

        public GalleryAdapter(Context context) {
            // Cell height: a third of the screen width minus 36dp of spacing.
            itemWidth = (int) ((context.getResources().getDisplayMetrics().widthPixels -
                36 * context.getResources().getDisplayMetrics().density) / 3);
            // Type numbers match those GalleryPresenterImpl assigns: 0 header, 1 image, 2 video.
            addItemType(0, LayoutRes.item_gallery_header);
            addItemType(1, LayoutRes.item_gallery_image);
            addItemType(2, LayoutRes.item_gallery_video);
        }

        @Override
        public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // Image and video cells get full column width and the fixed itemWidth height; headers
            // use the default inflation of their registered layout.
            switch (viewType) {
                case 1:
                    View view = LayoutInflater.from(getContext()).inflate(LayoutRes.item_gallery_image, parent, false);
                    view.setLayoutParams(new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, itemWidth));
                    return createBaseViewHolder(view);
                case 2:
                    View video = LayoutInflater.from(getContext()).inflate(LayoutRes.item_gallery_video, parent, false);
                    video.setLayoutParams(new GridLayoutManager.LayoutParams(GridLayoutManager.LayoutParams.MATCH_PARENT, itemWidth));
                    return createBaseViewHolder(video);
            }
            return super.onCreateDefViewHolder(parent, viewType);
        }

        @Override
        public void convert(BaseViewHolder holder, SummaryItem item) {
            // Headers show the group label; images and videos load their cover image into their
            // own image view.
            switch (holder.getItemViewType()) {
                case 0:
                    holder.setText(IdRes.tv_group_name, item.getLabel());
                    break;
                case 1:
                    SimpleDraweeView imgCover = (SimpleDraweeView) holder.findView(IdRes.iv_image);
                    imgCover.setImageURI(item.getImgPath());
                    break;
                case 2:
                    SimpleDraweeView videoCover = (SimpleDraweeView) holder.findView(IdRes.iv_video_cover);
                    videoCover.setImageURI(item.getImgPath());
                    break;
            }
        }
    }

    public static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        public final int spacing;
        public final GalleryAdapter adapter;

        public SpacingItemDecoration(int spacing, GalleryAdapter adapter) {
            this.spacing = spacing;
            this.adapter = adapter;
        }

        // Headers after the first are shifted up by the spacing; grid cells get side and bottom spacing.
        @Override
        public void getItemOffsets(Rect outRect,
                                   View view, RecyclerView parent,
                                   RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Headers get no side or bottom offset.
            if (adapter.getItemViewType(position) == 0) {
                if (position != 0) {
                    outRect.top = -spacing;
                }
                return;
            }
            // Half the spacing on each side gives a full spacing between neighbouring cells, e.g.
            // 36 px becomes 18 px per side.
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.bottom = spacing;
        }
    }
}

/*
 * Lists share materials for the ShareType passed in through the fragment arguments. onCreateView
 * builds a SharePresenterImpl, gives it the type and starts it. The presenter then calls
 * setViewType and refreshes, and the loaded list comes back through showList into showData.
 * showData builds a selling or poster adapter to match viewType. Share buttons call the
 * presenter's onShareItemClick, which ends in openShare routing to /start_project_share. Any
 * OrderStub posted on EventBus restarts the presenter and reloads the list.
 */
package app.ui.share;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.IdRes;
import app.LayoutRes;
import app.data.model.ShareArticle;
import app.data.model.ShareType;
import app.order.api2.OrderInfo;
import app.order.api2.OrderStub;
import app.project.api4.ProjectApiImpl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.mvp.list.PagedList;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.dialog.ui.BaseDialogHost;

import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

/**
 * 素材分享
 **/
public class ShareFragment extends BaseDialogHost<ShareArticle> implements ShareView {
    /**
     * Set by the presenter before each load. Values 0, 1 and 2 choose an adapter in showData, and
     * any other value leaves the previous adapter in place.
     */
    public int viewType;

    /**
     * The ShareType is stored under the key that onCreateView reads back. Without it, the
     * getParcelable there returns nothing to pass on.
     */
    public static ShareFragment newInstance(ShareType shareType) {
        Bundle args = new Bundle();
        args.putParcelable("projectShareUtilsType", shareType);
        ShareFragment pickSheet = new ShareFragment();
        pickSheet.setArguments(args);
        return pickSheet;
    }

    @Override
    public void openShare(OrderInfo info) {

        DefaultUriRequest route = new PostcardRequest(this, "/start_project_share");
        route.putExtra("utilsData", info);

        Router.startUri(route);
    }

    @Override
    public void setViewType(int type) {
        viewType = type;
    }

    public SharePresenter getPresenter() {
        return (SharePresenter) presenter;
    }

    /**
     * Looks the item up in the fragment's current adapter field, not in the adapter argument
     * passed to the listener.
     */
    private void onSellingShareClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == IdRes.btn_share) {
            ShareArticle item = this.adapter.getData().get(position);
            getPresenter().onShareItemClick(item);
        }
    }

    private void onPosterShareClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == IdRes.btn_share) {
            ShareArticle item = this.adapter.getData().get(position);
            getPresenter().onShareItemClick(item);
        }
    }

    @Override
    public void showData(List<ShareArticle> articles) {
        switch (viewType) {
            case 0:
                // Two-column vertical staggered grid, used for both adapter kinds.
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                adapter = new SellingAdapter();
                adapter.addChildClickViewIds(IdRes.btn_share);
                adapter.setOnItemChildClickListener((adapter, view, position) -> onSellingShareClick(adapter, view, position));
                break;
            case 1:
            // Types 1 and 2 share the poster layout. The type is passed on so PosterAdapter can
            // hide the play icon and title for type 1.
            case 2:
                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                adapter = new PosterAdapter(viewType);
                adapter.addChildClickViewIds(IdRes.btn_share);
                adapter.setOnItemChildClickListener((adapter, view, position) -> onPosterShareClick(adapter, view, position));
                break;
        }

        initAdapter();

        // The empty view is set only when the loaded list has no items.
        if (articles.size() == 0) {
            adapter.setEmptyView(LayoutRes.layout_empty);
        }

        adapter.setNewInstance(articles);
    }

    /** The list base hands each load over as showList; this screen builds its adapter in showData. */
    @Override
    public void showList(List<ShareArticle> items, boolean hasMore) {
        // showData creates a new adapter on every call, so each load rebuilds the list from
        // scratch.
        showData(items);
        super.showList(items, hasMore);
    }

    @Override
    public void showNoData() {
        // Uses whichever adapter showData last created.
        adapter.setEmptyView(LayoutRes.layout_empty);
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_share_material, container, false);

        // Registration is paired with the unregister(this) call in onDestroyView, tying it to the
        // view's lifetime.
        EventBus.getDefault().register(this);

        // These view fields come from the base class, which refresh and list handling use.
        refreshLayout = view.findViewById(IdRes.refresh_layout);
        recyclerView = view.findViewById(IdRes.recycler_view);

        presenter = new SharePresenterImpl(this, new ProjectApiImpl());
        // The type has to be set before start, because start reads shareType to choose the view
        // type.
        getPresenter().setShareType((ShareType) getArguments().getParcelable("projectShareUtilsType"));

        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The presenter is detached before unregistering, so a late OrderStub or load reply is not
        // handled after the view is gone.
        presenter.detach();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Handled on the main thread. Any OrderStub event restarts the presenter, which sets the view
     * type again and refreshes the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectShareEvent(OrderStub stub) {
        getPresenter().start();
    }

    /**
     * Text rows for type 0. A missing share count is shown as "0".
     */
    public static class SellingAdapter extends PagedList.ItemAdapter<ShareArticle> {
        public SellingAdapter() {
            super(LayoutRes.item_share_selling);
        }

        @Override
        public void convert(BaseViewHolder holder, ShareArticle item) {
            holder.setText(IdRes.tv_title, item.getTitle());
            holder.setText(IdRes.tv_content, item.getContent());
            holder.setText(IdRes.tv_share_count, TextUtils.isEmpty(item.getShareCount()) ? "0" : item.getShareCount());
        }
    }

    /**
     * Image tiles for types 1 and 2, with a play icon and title that are hidden for type 1 and
     * shown for type 2.
     */
    public static class PosterAdapter extends PagedList.ItemAdapter<ShareArticle> {
        public int type;

        public PosterAdapter(int type) {
            super(LayoutRes.item_share_poster);
            this.type = type;
        }

        @Override
        public void convert(BaseViewHolder holder, ShareArticle item) {
            SimpleDraweeView draweeView = (SimpleDraweeView) holder.getView(IdRes.iv_image);
            draweeView.setImageURI(item.getImg());

            holder.setGone(IdRes.iv_play, type == 1);
            holder.setText(IdRes.tv_share_count, TextUtils.isEmpty(item.getShareCount()) ? "0" : item.getShareCount());
            holder.setGone(IdRes.tv_title, type == 1);
            holder.setText(IdRes.tv_title, item.getTitle());
        }
    }
}

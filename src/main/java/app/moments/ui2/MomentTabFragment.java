/*
 * Shows class schedules as a vertical list of tabs beside a two-column staggered grid of image
 * cards for the selected tab. A MomentTabPresenter built in onCreateView loads the schedules and
 * drives both lists through the MomentListView callbacks, and tab clicks go back to it by
 * position. A card click opens a details route through the router, passing the clicked item as a
 * Parcelable extra. Each card's image height is scaled from the item's own width and height, so
 * the image keeps its aspect ratio at the computed column width.
 */
package app.moments.ui2;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.IdRes;
import app.LayoutRes;
import app.data.model.ClassSchedule;
import app.dialog.ui.BaseDialogFragment;
import app.moments.ui.topics.NetworkTopicRepository;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;
import router.request.PostcardRequest;

public class MomentTabFragment extends BaseDialogFragment implements MomentListView {

    public TopicTabAdapter topicAdapter;
    public RecyclerView recyclerView;
    public MomentCardAdapter cardAdapter;

    public TabSelectListener presenter;

    private void onTopicClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.selectTab(position);
    }

    /**
     * The item is cast to Parcelable for the extra; the cast throws ClassCastException if the item
     * does not implement it.
     */
    private void onCardClick(BaseQuickAdapter adapter, View view, int position) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_moments_helper_details");
        request.putExtra("data", (Parcelable) cardAdapter.getData().get(position));
        Router.startUri(request);
    }

    public static MomentTabFragment newInstance() {
        Bundle args = new Bundle();
        MomentTabFragment fragment = new MomentTabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showTopics(List<ClassSchedule> list) {
        topicAdapter.setNewInstance(list);
    }

    @Override
    public void showImages(List<ClassSchedule.ClassScheduleItem> listDate) {
        cardAdapter.setNewInstance(listDate);
        // The grid gets new data for each tab, so it is scrolled back to the top rather than kept
        // at the previous tab's offset.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void notifyDataSetChanged() {
        // Only the tab adapter is notified; this is where the changed selected flags on the tabs
        // are redrawn.
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_moment_tab, container, false);
        RecyclerView topicRecyclerView = view.findViewById(IdRes.rv_topic);
        topicRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        topicAdapter = new TopicTabAdapter();
        topicAdapter.setOnItemClickListener(this::onTopicClick);
        topicRecyclerView.setAdapter(topicAdapter);
        recyclerView = view.findViewById(IdRes.rv_moment);
        // Two columns, which MomentCardAdapter's width calculation divides by.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        cardAdapter = new MomentCardAdapter(getContext());
        cardAdapter.setOnItemClickListener(this::onCardClick);
        recyclerView.setAdapter(cardAdapter);

        // The presenter is created only after both adapters exist, because its results are
        // delivered into topicAdapter and cardAdapter.
        presenter = new MomentTabPresenter(this, new NetworkTopicRepository());
        presenter.subscribe();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    public static class MomentCardAdapter extends BaseQuickAdapter<ClassSchedule.ClassScheduleItem, BaseViewHolder> {

        /**
         * Pixel width of one card column, computed once in the constructor; for example, a screen
         * 1080 px wide at density 3 gives (1080 - 240 - 144) / 2 = 348.
         */
        public final float cardWidth;

        public MomentCardAdapter(Context context) {
            super(LayoutRes.item_moment_card);
            //每列图片宽度：屏幕宽度减去80dp和48dp后平分为两列
            cardWidth = (context.getResources().getDisplayMetrics().widthPixels - context.getResources().getDisplayMetrics().density * 80 - context.getResources().getDisplayMetrics().density * 48) / 2;
        }

        @Override
        public void convert(BaseViewHolder helper, ClassSchedule.ClassScheduleItem item) {
            SimpleDraweeView imageView = helper.findView(IdRes.iv_image);
            //按图片宽高比计算显示高度
            imageView.getLayoutParams().height = (int) (cardWidth * item.getHeight() / item.getWidth());
            imageView.setImageURI(item.getImgPath());
        }
    }
}

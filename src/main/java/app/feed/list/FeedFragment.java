/*
 * Shows a paged notification list whose content, title and empty banner depend on the "type" and
 * "gson" arguments from newInstance. onCreateView wires the views and adapter, then creates
 * FeedPresenterImpl, gives it the mode and starts it. The presenter sets the title and empty
 * banner and loads pages. A tap on an unread item asks the presenter to mark that one item read
 * and then routes to a screen chosen from the item's type and subType. The refresh button marks
 * everything read. The presenter then calls markAllRead or markItemRead here, which update the
 * adapter rows and post a ProjectApiHolder event.
 */
package app.feed.list;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialog.ui.BaseDialogHost;
import app.mvp.list.PagedList;
import com.app.main.client.R;
import app.data.model.Notification2;
import app.project.api3.ProjectApiImpl;
import app.project.api3.ProjectApiHolder;
import app.account.model.Account;
import app.account.api.AccountRouter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import org.greenrobot.eventbus.EventBus;
import router.request.PostcardRequest;

public class FeedFragment extends BaseDialogHost<Notification2> implements FeedView {

    public TextView titleView;

    public RelativeLayout emptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Back finishes the whole activity, and the refresh button marks all items read instead of
        // reloading the list.
        View rootView = inflater.inflate(R.layout.fragment_feed_list, container, false);
        rootView.findViewById(R.id.back).setOnClickListener(this::onBackClick);
        this.titleView = rootView.findViewById(R.id.tv_title);
        this.emptyLayout = rootView.findViewById(R.id.rl_empty);
        rootView.findViewById(R.id.btn_refresh).setOnClickListener(this::onRefreshClick);
        this.refreshLayout = rootView.findViewById(R.id.refreshLayout);
        this.recyclerView = rootView.findViewById(R.id.recyclerView);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        this.adapter = new FeedAdapter();
        this.adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));
        initAdapter();
        this.adapter.setEmptyView(R.layout.common_view_empty);

        // create presenter.
        this.presenter = new FeedPresenterImpl(this, new ProjectApiImpl());
        // setMode has to come before start, because start switches on the request filter that
        // setMode sets, and a switch on a null String throws. getArguments is expected to be the
        // bundle from newInstance.
        getPresenter().setMode(getArguments().getInt("type"), getArguments().getBoolean("gson"));
        presenter.start();
        return rootView;
    }

    @Override
    public void setTitle(int title) {
        titleView.setText(title);
    }

    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        // Only items whose read flag is "0" trigger the single-item read call; navigation happens
        // either way.
        if ("0".equals(adapter.getData().get(position).getIsRead())) {
            getPresenter().reload(adapter.getData().get(position).getId(), false);
        }
        int subType = adapter.getData().get(position).getSubType();
        // Type 1 opens project details. The commonId is used only when it is non-empty and subType
        // is 1, 7 or 8, otherwise the projectId. For example, subType 7 with commonId "A12" sends
        // "A12", while subType 2 sends the projectId.
        if (adapter.getData().get(position).getType() == 1){
            DefaultUriRequest request = new PostcardRequest(this, "/start_project_details");
            request.putExtra("projectId", !TextUtils.isEmpty(adapter.getData().get(position).getCommonId())&&(subType==8||subType==7||subType==1)  ? adapter.getData().get(position).getCommonId() : adapter.getData().get(position).getProjectId());
            Router.startUri(request);
            return;
        }
        if (adapter.getData().get(position).getType() == 3){
            Router.startUri(new PostcardRequest(this, "/start_customer_record"));
            return;
        }
        if (adapter.getData().get(position).getType() == 4){
            // For type 4 the account role decides the screen. Role 2 opens customer progress with
            // projectId, falling back to commonId when it is empty. Other roles route by subType,
            // and an unlisted subType does nothing.
            if (Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()))==2){
                DefaultUriRequest request = new PostcardRequest(this, "/start_customer_progress");
                request.putExtra("progressId", !TextUtils.isEmpty(adapter.getData().get(position).getProjectId()) ? adapter.getData().get(position).getProjectId() : adapter.getData().get(position).getCommonId());
                Router.startUri(request);
            }else {
                switch (adapter.getData().get(position).getSubType()){
                    case 11:
                    case 52:
                    case 53:
                    case 60:
                    case 63:
                    case 64:
                    case 66:
                    case 67:
                        DefaultUriRequest request = new PostcardRequest(this, "/start_customer_list");
                        // The list tab is taken from subType: 11→0, 53→3, 52→4, 60, 64 and 67→5,
                        // 63→6, 66→7. The item's state is also passed as "type".
                        switch (adapter.getData().get(position).getSubType()){
                            case 11:
                                request.putExtra("position",0);
                                break;
                            case 63:
                                request.putExtra("position",6);
                                break;
                            case 64:
                                request.putExtra("position",5);
                                break;
                            case 66:
                                request.putExtra("position",7);
                                break;
                            case 67:
                                request.putExtra("position",5);
                                break;
                            case 52:
                                request.putExtra("position",4);
                                break;
                            case 53:
                                request.putExtra("position",3);
                                break;
                            case 60:
                                request.putExtra("position",5);
                                break;
                        }
                        request.putExtra("type",adapter.getData().get(position).getState());
                        Router.startUri(request);
                        break;
                    case 61:
                        // This reuses the request variable declared in the first case group, which
                        // stays in scope across the switch; each case assigns it afresh.
                        request = new PostcardRequest(this, "/start_i_originate_refuse_record");
                        request.putExtra("isNotification", true);
                        Router.startUri(request);
                        break;
                    case 20:
                        request = new PostcardRequest(this, "/start_i_review");
                        request.putExtra("isSwitchoverTab", true);
                        Router.startUri(request);
                        break;
                    case 1:
                        request = new PostcardRequest(this, "/start_comment_moments");
                        request.putExtra("id", adapter.getData().get(position).getCommonId());
                        request.putExtra("commentType", "0");
                        Router.startUri(request);
                        break;
                    case 3:
                        request = new PostcardRequest(this, "/start_moments");
                        request.putExtra("isSingle", true);
                        request.putExtra("type", 2);
                        Router.startUri(request);
                        break;
                    case 10:
                        Router.startUri(new PostcardRequest(this, "/start_i_review"));
                        break;
                }
            }
            return;
        }
        // Every other type routes by subType alone, using commonId as the id. Subtypes not listed
        // here leave the tap with no navigation.
        switch (adapter.getData().get(position).getSubType()){
            case 1:
            case 7:
            case 8:
                DefaultUriRequest request = new PostcardRequest(this, "/start_project_details");
                request.putExtra("projectId", adapter.getData().get(position).getCommonId());
                Router.startUri(request);
                break;
            case 2:
                request = new PostcardRequest(this, "/start_comment_moments");
                request.putExtra("id", adapter.getData().get(position).getCommonId());
                request.putExtra("commentType", "0");
                Router.startUri(request);
                break;
            case 3:
                request = new PostcardRequest(this, "/start_moments");
                request.putExtra("isSingle", true);
                request.putExtra("type", 2);
                Router.startUri(request);
                break;
            case 4:
                request = new PostcardRequest(this, "/start_customer_progress");
                request.putExtra("progressId", adapter.getData().get(position).getCommonId());
                Router.startUri(request);
                break;
            case 5:
            case 6:
                // Subtypes 5 and 6 both open the record screen on position 1.
                request = new PostcardRequest(this, "/start_red_record");
                request.putExtra("position", 1);
                Router.startUri(request);
                break;
        }
    }

    private void onRefreshClick(View view) {
        getPresenter().refreshAll();
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * The boolean is stored under the "gson" key, and onCreateView reads it back from that key for
     * setMode.
     */
    public static FeedFragment newInstance(int type, boolean emptyHidden) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("gson",emptyHidden);
        FeedFragment fragment = new FeedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void markAllRead() {
        // Updates local state only after the server accepted the bulk read. It then posts a
        // ProjectApiHolder so other subscribers learn of the change.
        for (Notification2 notification : adapter.getData()) {
            notification.setIsRead("1");
        }
        adapter.notifyDataSetChanged();
        EventBus.getDefault().post(new ProjectApiHolder());
    }

    @Override
    public void markItemRead(String id) {
        // Only the first item with a matching id is marked and redrawn. The event is posted even
        // when no item matched.
        for (Notification2 notification : adapter.getData()) {
            if (notification.getId().equals(id)) {
                notification.setIsRead("1");
                int index = adapter.getData().indexOf(notification);
                adapter.notifyItemChanged(index);
                break;
            }
        }
        EventBus.getDefault().post(new ProjectApiHolder());
    }

    @Override
    public void setEmptyHidden(boolean emptyHidden) {
        // true hides the empty banner with GONE, and false shows it.
        emptyLayout.setVisibility(emptyHidden ? View.GONE : View.VISIBLE);
    }

    public FeedPresenter getPresenter() {
        return (FeedPresenter) this.presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed after the base teardown, tying its lifetime to the view.
        this.presenter.destroy();
    }

    public static class FeedAdapter extends PagedList.ItemAdapter<Notification2> {

        public FeedAdapter() {
            super(R.layout.item_feed_list);
        }

        /**
         * Type 3 rows show the content as a 14sp title and hide the separate content line. Other
         * types show the title at 18sp with the content below it. The second time label is grey
         * once the flag is "1" and blue otherwise.
         */
        @Override
        public void convert(BaseViewHolder helper, Notification2 item) {
            helper.setText(R.id.tv_time, item.getCreateDate());
            helper.setText(R.id.tv_title,3==item.getType() ? item.getContent() : item.getTitle());
            helper.setGone(R.id.tv_content,3==item.getType()? true : false);
            ((TextView)helper.findView(R.id.tv_title)).setTextSize(3==item.getType() ? 14 : 18);
            helper.setText(R.id.tv_content, item.getContent());
            helper.setTextColor(R.id.tv_time1, "1".equals(item.getIsRead()) ? Color.parseColor("#B2B2B2") : Color.parseColor("#334485"));
        }
    }
}

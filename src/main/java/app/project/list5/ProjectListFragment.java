/*
 * Shows one tab of red-bag activities in a paged list and starts sharing from it. The tab position
 * from the arguments picks both the adapter's state styling and the presenter's filter, and
 * ProjectListPresenter loads the rows. Tapping the state label on the position 0 tab either shares
 * straight away or, once the presenter has gathered the share images, opens the share page through
 * startShare. A successful return from that page reloads the list, and so do the two EventBus
 * events.
 */
package app.project.list5;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.data.model.RedbagActivity;
import app.data.remote2.RemoteApiImpl;
import app.dialog.ui.BaseDialogHost;
import app.mvp.list.PagedList;
import app.order.api2.OrderInfo;
import app.order.api2.OrderStub;
import app.project.repository.ProjectRepositoryUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

public class ProjectListFragment extends BaseDialogHost<RedbagActivity>
        implements ProjectShareView {

    /**
     * "position" is read both by the adapter and by setFilterType; the presenter maps only 0 and 2
     * to a filter.
     */
    public static ProjectListFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        ProjectListFragment fragment = new ProjectListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The cast holds because onCreateView assigns a ProjectListPresenter to presenter.
     */
    public ProjectListView getPresenter() {
        return (ProjectListView) presenter;
    }

    @Override
    public void startShare(OrderInfo info) {
        // The OrderInfo goes under "utilsData", and request code 120 is the one onActivityResult
        // checks.
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_share");
        request.putExtra("utilsData",
                info);
        request.activityRequestCode(120);
        Router.startUri(request);
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        adapter.setEmptyView(LayoutRes.layout_empty);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the share request reloads the list; the presenter's start
        // calls refresh.
        if (requestCode == 120) {
            if (resultCode == Activity.RESULT_OK) {
                getPresenter().start();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_redbag_list, container, false);
        // Registered here and unregistered in onDestroyView, so events reach this fragment only
        // while its view exists; EventBus throws if the same subscriber registers twice.
        EventBus.getDefault().register(this);

        refreshLayout = view.findViewById(IdRes.refresh_layout);
        recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProjectListAdapter(getArguments().getInt("position"));
        adapter.setEmptyView(LayoutRes.layout_empty);
        // Registering tv_state as a child click view is what routes taps on the state label to
        // onChildClick.
        adapter.addChildClickViewIds(IdRes.tv_state);
        adapter.setOnItemChildClickListener(this::onChildClick);
        initAdapter();

        // The presenter constructor casts this fragment to Fragment and reads its context, so it
        // must be created once the fragment is attached.
        presenter = new ProjectListPresenter(this, new RemoteApiImpl());
        // The filter is set before start so the first load already uses it.
        getPresenter().setFilterType(getArguments().getInt("position"));
        presenter.start();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
        EventBus.getDefault().unregister(this);
    }

    private void onChildClick(BaseQuickAdapter adapter, View childView, int position) {
        // Only the state label on the position 0 tab starts a share; taps on that label are
        // ignored on other tabs.
        if (childView.getId() == IdRes.tv_state
                && getArguments().getInt("position") == 0) {

            // Types "2" and "4" share the mini program directly, the others open the share page
            if ("2".equals( this.adapter.getData().get(position).getActivityType())  || "4".equals( this.adapter.getData().get(position).getActivityType())) {

                getPresenter().shareFile(this.adapter.getData().get(position));

            }else {

                // prepareShare receives the whole adapter list with the index and reads the row
                // itself when the detail response arrives.
                getPresenter().prepareShare(this.adapter.getData(),position);

            }




        }
    }

    /**
     * Runs on the main thread for each ProjectRepositoryUtil posted while this fragment is
     * registered; the event's contents are not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectDetailsEvent(ProjectRepositoryUtil event) {
        presenter.refresh(); // 刷新数据
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectShareEvent(OrderStub event) {
        // Same reload for any posted OrderStub; the event object serves only as a signal.
        presenter.refresh(); // 刷新数据
    }

    /**
     * Row adapter; position is the tab position given at construction, not a row index, and it
     * selects how the state label is styled.
     */
    public static class ProjectListAdapter
            extends PagedList.ItemAdapter<RedbagActivity> {



        public int position;

        public ProjectListAdapter(int position) {
            super(LayoutRes.item_redbag_activity);
            this.position=position;

        }

        @Override
        public void convert(BaseViewHolder holder, RedbagActivity item) {
            TextView denominationView = holder.findView(IdRes.tv_denomination);
            // The denomination string is parsed as a double and shown with two decimals, so "5"
            // gives "5.00" and "0.5" gives "0.50"; a null or non-numeric value throws.
            denominationView.setText( new  DecimalFormat("0.00").format(Double.parseDouble(item.getDenomination())));

            holder.setText(IdRes.tv_project_name, item.getProjectName());
            holder.setText(IdRes.tv_redbag_name, item.getRedbagName());

            SimpleDraweeView svd1= holder.findView(IdRes.iv_avatar_1);
            SimpleDraweeView svd2= holder.findView(IdRes.iv_avatar_2);
            SimpleDraweeView svd3= holder.findView(IdRes.iv_avatar_3);
            SimpleDraweeView svd4= holder.findView(IdRes.iv_avatar_4);
            SimpleDraweeView svd5= holder.findView(IdRes.iv_avatar_5);




            TextView stateView = holder.findView(IdRes.tv_state);
            TextView timeView = holder.findView(IdRes.tv_valid_time);
            TextView remarksView = holder.findView(IdRes.tv_remarks);

            // Rows on the position 0 tab get a label by activity type and the active style; a type
            // outside "1" to "4" keeps whatever text the reused label already held.
            if (position == 0) {

                String activityType = item.getActivityType();
                switch (activityType) {

                    case "1":

                        stateView.setText( getContext().getString(StringRes.state_type_1));
                        break;

                    case "2":
                    case "4":

                        stateView.setText( getContext().getString(StringRes.state_type_2));
                        break;

                    case "3":

                        stateView.setText( getContext().getString((StringRes.state_type_3)));
                        break;
                }

                stateView.setTextColor(Color.parseColor("#F95742"));
                stateView.setBackgroundResource(ResourceIds.bg_state_active);

            } else if (2 == position){

                // Rows on the position 2 tab get one fixed label and the inactive style; other
                // positions leave the label untouched.
                stateView.setText( getContext().getString( StringRes.state_tab_2));
                stateView.setTextColor(Color.parseColor("#999999"));
                stateView.setBackgroundResource(ResourceIds.bg_state_inactive);

            }

            // 时间格式化
            SimpleDateFormat dateModify = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The end time is taken as epoch milliseconds and formatted in the device's default
            // time zone.
            Long withdrawDate = new Long(item.getClaimDateEnd());
            timeView.setText("有效期至"+"  "+dateModify.format(new Date(withdrawDate)));

            String activityType = item.getActivityType();
            // Every optional view is hidden first because holders are reused; each case below
            // shows only what its type needs, and other types show none.
            remarksView.setVisibility(View.GONE);
            svd1.setVisibility(View.GONE);
            svd2.setVisibility(View.GONE);
            svd3.setVisibility(View.GONE);
            svd4.setVisibility(View.GONE);
            svd5.setVisibility(View.GONE);
            switch (activityType) {
                case "1":
                    remarksView.setVisibility(View.VISIBLE);
                    SpannableString notice = new SpannableString(
                            String.format(getContext().getString(StringRes.remark_type_1),
                                    item.getRedbagLessNum()));
                    // The color span starts at index 1 and covers as many characters as the count
                    // string, e.g. "12" colors indices 1 and 2. It lines up with the count only
                    // when remark_type_1 puts the count right after one leading character, and an
                    // end past the text length throws.
                    notice.setSpan(new ForegroundColorSpan(Color.parseColor("#F95742")),
                            1,
                            item.getRedbagLessNum().length() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    remarksView.setText(notice);
                    break;
                case "2":
                case "4":

                    if (position == 0) {
                        stateView.setText(getContext().getString(StringRes.state_type_2));
                    }


                    // requiredNum decides how many avatars show: "3" shows the first three and
                    // hides the fourth and fifth. A non-numeric value throws.
                    svd1.setVisibility(Integer.parseInt(item.getRequiredNum()) >= 1 ? View.VISIBLE:View.GONE);

                    svd2.setVisibility(Integer.parseInt(item.getRequiredNum()) >= 2 ? View.VISIBLE:View.GONE);

                svd3.setVisibility(Integer.parseInt(item.getRequiredNum()) >= 3 ? View.VISIBLE:View.GONE);

                svd4.setVisibility(Integer.parseInt(item.getRequiredNum()) >= 4 ? View.VISIBLE:View.GONE);

                    svd5.setVisibility(Integer.parseInt(item.getRequiredNum()) >= 5 ? View.VISIBLE:View.GONE);

                    // The first five helpers fill the five avatars in order and any further
                    // entries are skipped; an image may be set on an avatar that requiredNum
                    // hides.
                    for ( int i = 0; i<item.getAssistList().size() ;i++){

                        if(i == 0 ){
                            svd1.setImageURI(item.getAssistList().get(i).getCustomerImg());

                        }else  if( 1 == i){

                            svd2.setImageURI(item.getAssistList().get(i).getCustomerImg());


                        }else if( 2 == i){
                            svd3.setImageURI(item.getAssistList().get(i).getCustomerImg());
                        }else  if( 3 == i){

                            svd4.setImageURI(item.getAssistList().get(i).getCustomerImg());

                        }else  if( 4 == i) {
                            svd5.setImageURI(item.getAssistList().get(i).getCustomerImg());

                        }

                    }
                    break;
                case "3":
                    // Type "3" shows the remaining count through remark_type_3, with no color
                    // span.
                    remarksView.setVisibility(View.VISIBLE);
                    remarksView.setText(String.format(getContext().getString(StringRes.remark_type_3),
                            item.getRedbagLessNum()));
                    break;

            }


        }
    }
}

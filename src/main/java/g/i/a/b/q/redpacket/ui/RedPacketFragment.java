/*
 * Shows one tab of red packets in a pull-to-refresh list and sends taps on each row's action
 * button to a RedPacketPresenter created in onCreateView. The tab position from newInstance picks
 * the page the presenter loads. The presenter calls back through RedPacketView to fill the
 * adapter, show the empty layout, or open the red packet dialog route with request code 119. The
 * clickEnabled flag blocks further taps until the presenter re-enables it. A successful dialog
 * result, a pull to refresh or refreshList each reload through presenter.loadData, and the nested
 * adapter lays out each row by its flag and activity type.
 */
package g.i.a.b.q.redpacket.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.mvp.BaseFragment;
import app.core.module.main.R;
import app.data.model.WithdrawSummary;
import app.project.repository.CompanyInfoForm;
import app.main.module.business.ui.redpacket.repository.RecordRepositoryImpl;
import app.wechat.WeChatRespEvent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.text.DecimalFormat;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RedPacketFragment extends BaseFragment implements RedPacketView {
    /**
     * Tap gate: cleared on an action tap and set again by resetClickable, so repeated taps before
     * that are ignored.
     */
    public boolean clickEnabled = true;
    public RecyclerView recyclerView;
    public RedPacketAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public RedPacketActions presenter;

    /**
     * The arguments carry the tab position that onCreateView reads back, so the fragment must be
     * built here rather than with the bare constructor.
     */
    public static RedPacketFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        RedPacketFragment fragment = new RedPacketFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    
    @Override
    public void showRedDialog(CompanyInfoForm redForm, String redbagId) {
        // Starts the dialog route for a result under request code 119, the code onActivityResult
        // checks; the second argument travels as the projectId extra.
        DefaultUriRequest builder = new PostcardRequest(this, "/start_red_dialog");
        builder.putExtra("redData",redForm);
        builder.putExtra("projectId",redbagId);
        builder.putExtra("homePage",true);
        builder.putExtra("more",false);
        builder.putExtra("partition",true);
        builder.activityRequestCode(119);
        Router.startUri(builder);
        // Taps are re-enabled as soon as the route starts, not when the dialog returns.
        resetClickable();
    }

    @Override
    public void showRedList(List<WithdrawSummary.RedbagItem> redList) {
        // Stops the pull-to-refresh spinner when this list answers a refresh gesture, then
        // replaces the adapter's whole data set with the new list.
        if(refreshLayout.isRefreshing()) refreshLayout.finishRefresh();
        adapter.setNewInstance(redList);
    }

    @Override
    public void resetClickable() {
        clickEnabled = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the code 119 dialog returns RESULT_OK with a click extra equal to
        // success; any other result leaves the list as it is.
        if (requestCode == 119 && resultCode == Activity.RESULT_OK && "success".equals(data.getStringExtra("click"))) {
            presenter.loadData();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_packet,container,false);
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RedPacketAdapter();
        recyclerView.setAdapter(adapter);
        // Only the item_action button is registered, so taps elsewhere on a row never reach
        // onItemChildClick.
        adapter.addChildClickViewIds(R.id.item_action);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // Created after the adapter and refresh layout exist, because the load it starts calls
        // back into showRedList, which uses both.
        presenter = new RedPacketPresenter(this,new RecordRepositoryImpl());
        // The position must be set before loadData: tab 0 loads page "1" and tab 1 loads page "2".
        presenter.setPosition(getArguments().getInt("position"));
        presenter.loadData();
        return view;
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The gate closes before routing and reopens only through resetClickable.
        if (clickEnabled) {
            clickEnabled = false;
            if (view.getId() == R.id.item_action) {
                WithdrawSummary.RedbagItem item = this.adapter.getData().get(position);
                // A newRed row of activity type 4 opens its dialog directly, any other newRed row
                // checks its status with isOpen true through selectProject, and every other flag
                // goes through onRedClick.
                if("newRed".equals(item.getRedbagFlag())){
                    if("4".equals(item.getActivityType())){
                        presenter.onOpenNewRed(item);
                    }else{
                        presenter.selectProject(item.getRedbagUseId());
                    }
                }else{
                    presenter.onRedClick(item);
                }
            }
        }
    }

    /**
     * A pull to refresh reloads the same page; showRedList later stops the spinner.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        presenter.loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWeChatRespEvent(WeChatRespEvent event){
        // A failed type 1 WeChat response shows a toast and closes the host activity; successes
        // and other types are ignored.
        if (event.getType() == 1 && !event.isSuccess()) {
            showToastById(R.string.wechat_request_failed);
            getActivity().finish();
        }
    }

    @Override
    public void showEmptyView() {
        // The adapter shows this layout in place of rows while its data is empty.
        adapter.setEmptyView(R.layout.layout_empty);
    }

    @Override
    public void showShareDialog(CompanyInfoForm redForm) {
        // Same route and request code as showRedDialog, but with an empty projectId and the wechat
        // extra set.
        DefaultUriRequest builder = new PostcardRequest(this, "/start_red_dialog");
        builder.putExtra("redData",redForm);
        builder.putExtra("projectId","");
        builder.putExtra("homePage",true);
        builder.putExtra("more",false);
        builder.putExtra("partition",true);
        builder.putExtra("wechat",true);
        builder.activityRequestCode(119);
        Router.startUri(builder);
        resetClickable();
    }

    @Override
    public void refreshList() {
        presenter.loadData();
    }

    /**
     * Row layout depends on redbagFlag: newRed rows show the new-packet layouts and helper
     * avatars, while other flags hide those layouts and set only the title and source texts.
     */
    public static class RedPacketAdapter extends BaseQuickAdapter<WithdrawSummary.RedbagItem, BaseViewHolder> {
        public RedPacketAdapter() {
            super(R.layout.item_red_packet);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void convert(BaseViewHolder holder, final WithdrawSummary.RedbagItem item) {
            // The denomination must be a numeric string and is shown with two decimals, so "12.5"
            // becomes "12.50" and "3" becomes "3.00".
            DecimalFormat df = new DecimalFormat("0.00");
            ((TextView) holder.findView(R.id.item_amount)).setText(df.format(Double.parseDouble(item.getDenomination())));
            TextView textView = ((TextView) holder.findView(R.id.item_action));
            if ("newRed".equals(item.getRedbagFlag())) {
                holder.setVisible(R.id.layout_new_red, true);
                holder.setVisible(R.id.layout_origin_red, true);
                holder.setVisible(R.id.item_source, true);
                holder.setText(R.id.item_project_name, item.getProjectName());
                holder.setText(R.id.item_source, item.getRedbagName());
                SimpleDraweeView imgHelp1 = holder.findView(R.id.imgHelp1);
                SimpleDraweeView imgHelp2 = holder.findView(R.id.imgHelp2);
                SimpleDraweeView imgHelp3 = holder.findView(R.id.imgHelp3);
                SimpleDraweeView imgHelp4 = holder.findView(R.id.imgHelp4);
                SimpleDraweeView imgHelp5 = holder.findView(R.id.imgHelp5);
                TextView txtHelp = holder.findView(R.id.txtHelp);
                TextView txtTip = holder.findView(R.id.txtTip);
                // Type 4 rows get the task label and other newRed rows the plain open label,
                // matching how the click handler routes type 4.
                textView.setText("4".equals(item.getActivityType())?getContext().getString(R.string.red_open_task):getContext().getString(R.string.red_open));
                textView.setTextColor(Color.parseColor("#F95742"));
                textView.setBackgroundResource(R.drawable.bg_red_action);
                txtHelp.setText(getContext().getString(R.string.red_help));
                // All five avatars are hidden first because holders are recycled; otherwise a row
                // could keep avatars from a previous item.
                imgHelp1.setVisibility(View.GONE);
                imgHelp2.setVisibility(View.GONE);
                imgHelp3.setVisibility(View.GONE);
                imgHelp4.setVisibility(View.GONE);
                imgHelp5.setVisibility(View.GONE);

                switch (item.getActivityType()) {
                    // Types 1 and 3 show a text tip with requiredNum formatted into the template
                    // instead of avatars.
                    case "1":
                        txtTip.setVisibility(View.VISIBLE);
                        txtTip.setText(String.format(getContext().getString(R.string.red_tip_activity_one),item.getRequiredNum()));
                        break;
                    case "2":
                    case "4":
                        txtTip.setVisibility(View.GONE);
                        // requiredNum sets how many avatar slots show: "3" shows slots 1 to 3 and
                        // hides 4 and 5, and any value above 5 shows all five.
                        imgHelp1.setVisibility(Integer.parseInt(item.getRequiredNum())>=1?View.VISIBLE:View.GONE);
                        imgHelp2.setVisibility(Integer.parseInt(item.getRequiredNum())>=2?View.VISIBLE:View.GONE);
                        imgHelp3.setVisibility(Integer.parseInt(item.getRequiredNum())>=3?View.VISIBLE:View.GONE);
                        imgHelp4.setVisibility(Integer.parseInt(item.getRequiredNum())>=4?View.VISIBLE:View.GONE);
                        imgHelp5.setVisibility(Integer.parseInt(item.getRequiredNum())>=5?View.VISIBLE:View.GONE);
                        // Assist entries fill the avatar slots in index order; entries past the
                        // fifth are skipped.
                        for(int i=0;i<item.getAssistList().size();i++){
                            if(i==0){
                                imgHelp1.setImageURI(item.getAssistList().get(i).getCustomerImg());
                            }else if(1==i){
                                imgHelp2.setImageURI(item.getAssistList().get(i).getCustomerImg());
                            }else if(2==i){
                                imgHelp3.setImageURI(item.getAssistList().get(i).getCustomerImg());
                            }else if(3==i){
                                imgHelp4.setImageURI(item.getAssistList().get(i).getCustomerImg());
                            }else if(4==i){
                                imgHelp5.setImageURI(item.getAssistList().get(i).getCustomerImg());
                            }
                        }
                        break;
                    case "3":
                        txtTip.setVisibility(View.VISIBLE);
                        txtTip.setText(String.format(getContext().getString(R.string.red_tip_activity_three),item.getRequiredNum()));
                        break;
                }
            } else {
                // Hiding both newRed layouts matters for recycled holders that last showed a
                // newRed row.
                holder.setGone(R.id.layout_new_red, true);
                holder.setGone(R.id.layout_origin_red, true);
                textView.setText(getContext().getString(R.string.red_open));
                textView.setTextColor(Color.parseColor("#F95742"));
                textView.setBackgroundResource(R.drawable.bg_red_action);
                // Reset to visible before the switch because actRed and activity rows hide it, and
                // a recycled holder would otherwise stay hidden.
                holder.setVisible(R.id.item_source, true);
                switch (item.getRedbagFlag()) {
                    case "teamRed":
                        holder.setText(R.id.item_project_name, item.getProjectName());
                        holder.setText(R.id.item_source, getContext().getString(R.string.red_source_team));
                        break;
                    // actRed and activity rows show a fixed literal title instead of the project
                    // name, with no source line.
                    case "actRed":
                        holder.setText(R.id.item_project_name, "活动红包");
                        holder.setGone(R.id.item_source, true);
                        break;
                    case "activity":
                        holder.setText(R.id.item_project_name, "活动管理");
                        holder.setGone(R.id.item_source, true);
                        break;
                    case "lottery":
                        holder.setText(R.id.item_project_name, item.getProjectName());
                        // Lottery type "1" gets its own source label; any other lottery type uses
                        // the generic one.
                        if ("1".equals(item.getLotteryType())) {
                            holder.setText(R.id.item_source, getContext().getString(R.string.red_source_lottery_type_one));
                        } else {
                            holder.setText(R.id.item_source, getContext().getString(R.string.red_source_lottery));
                        }
                        break;
                }
            }
        }
    }

}

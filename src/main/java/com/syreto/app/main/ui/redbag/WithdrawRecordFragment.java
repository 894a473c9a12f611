/*
 * Shows the user's reward records as cards, and a card's action button triggers the matching
 * request through the presenter. Results come back through showRecords, showEmpty and showDialog;
 * the dialog's button closes it and opens the binding status screen. The adapter, dialog and
 * presenter are all created in onCreateView before the presenter starts, because start loads data
 * at once and the callbacks use both the adapter and the dialog. The presenter is destroyed, and
 * an open dialog dismissed, in onDestroyView.
 */
package com.syreto.app.main.ui.redbag;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.data.model.RedbagList;
import com.syreto.app.main.ui.redbag.data.RemoteRecordRepository;
import app.dialog.ui.BaseDialogFragment;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinoza.business.city.widget.SmartDialog;
import com.sankuai.waimai.router.Router;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.DecimalFormat;
import java.util.List;

public class WithdrawRecordFragment extends BaseDialogFragment implements RecordView {

    public SmartDialog dialog;
    public RecordItemPresenter itemPresenter;
    public RecordAdapter adapter;

    public static WithdrawRecordFragment newInstance() {
        Bundle args = new Bundle();
        WithdrawRecordFragment fragment = new WithdrawRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showDialog(String message) {
        // The same dialog is reconfigured on each call, with the server message as its text.
        SmartDialog.DialogParams params = new SmartDialog.DialogParams();
        params.setInputText(message);
        params.setRightText(getString(StringRes.go_bind));
        params.setRightClickListener(this::openWechatBind);
        dialog.bindConfig(params);
        dialog.show();
    }

    @Override
    public void showRecords(List<RedbagList.RedbagRecord> data) {
        adapter.setNewInstance(data);
    }

    @Override
    public void showEmpty() {
        adapter.setEmptyView(LayoutRes.layout_empty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View layout = inflater.inflate(LayoutRes.fragment_redbag_record, container, false);
        layout.findViewById(IdRes.back).setOnClickListener(this::finishActivity);
        layout.findViewById(IdRes.withdraw_history).setOnClickListener(this::openWithdrawHistory);
        RecyclerView recyclerView = layout.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Converts 10dp to pixels and truncates: at density 2.75 this gives 27.5 and then 27.
        int verticalPadding = (int) (getResources().getDisplayMetrics().density * 10);
        recyclerView.addItemDecoration(new SpacingDecoration(verticalPadding));
        adapter = new RecordAdapter();
        adapter.addChildClickViewIds(IdRes.item_action);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onRecordClick(adapter, view, position));
        recyclerView.setAdapter(adapter);
        dialog = new SmartDialog(getContext());
        itemPresenter = new RecordPresenter(this, new RemoteRecordRepository());
        itemPresenter.start();
        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        itemPresenter.destroy();
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void finishActivity(View view) {
        getActivity().finish();
    }

    private void openWithdrawHistory(View view) {
        Router.startUri(getContext(), "/start_withdraw_history");
    }

    private void onRecordClick(BaseQuickAdapter adapter, View view, int position) {
        // The tapped record is looked up by adapter position and passed on; the presenter picks
        // the request from its flag.
        itemPresenter.onItemClick(this.adapter.getItem(position));
    }

    private void openWechatBind(View view) {
        dialog.dismiss();
        Router.startUri(getContext(), "/start_wechat_bind_status");
    }

    /**
     * Styles each card by the record's flag: where the title comes from, the background, a tag
     * label, and whether the title is centred vertically.
     */
    public static class RecordAdapter extends BaseQuickAdapter<RedbagList.RedbagRecord, BaseViewHolder> {

        public RecordAdapter() {
            super(LayoutRes.item_redbag_record);
        }

        @Override
        public void convert(BaseViewHolder helper, RedbagList.RedbagRecord item) {
            // "##.##" keeps at most two decimals and drops trailing zeros, so 8.5 shows as 8.5,
            // 10.0 as 10, and 3.456 rounds to 3.46.
            DecimalFormat df = new DecimalFormat("##.##");
            String amount = df.format(item.getDenomination());

            amount = amount.replace(".00", "");

            String sss = String.format(getContext().getString(StringRes.reward_amount_format), amount);
            SpannableString ss = new SpannableString(sss);
            AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(16, true);
            // Only the first character of the formatted text is enlarged to 16, and the true flag
            // makes that size density-independent.
            ss.setSpan(absoluteSizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            helper.setText(IdRes.amount, ss);
            TextView flag = helper.findView(IdRes.title);
            // Lottery and teamRed cards use the project name, show the tag and remove vertical
            // centring; activity and actRed cards use the reward name, hide the tag and centre the
            // title. Each branch sets the rule explicitly because recycled rows keep the previous
            // card's layout params.
            switch (item.getRedbagFlag()) {
                case "lottery":
                    flag.setText(item.getProjectName());
                    helper.setBackgroundResource(IdRes.item_background, ResourceIds.bg_redbag_lottery);
                    helper.setGone(IdRes.tag, false);
                    if ("1".equals(item.getRedbagType())) {
                        helper.setText(IdRes.tag, getContext().getString(StringRes.lottery_tag_first));
                    } else if ("2".equals(item.getRedbagType())) {
                        helper.setText(IdRes.tag, getContext().getString(StringRes.lottery_tag_second));
                    }
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) flag.getLayoutParams();
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case "activity":
                    flag.setText(item.getRedbagName());
                    helper.setBackgroundResource(IdRes.item_background, ResourceIds.bg_redbag_activity);
                    helper.setGone(IdRes.tag, true);
                    RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) flag.getLayoutParams();
                    params1.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case "teamRed":
                    flag.setText(item.getProjectName());
                    helper.setBackgroundResource(IdRes.item_background, ResourceIds.bg_redbag_team);
                    helper.setGone(IdRes.tag, false);
                    helper.setText(IdRes.tag, getContext().getString(StringRes.team_reward_tag));
                    RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) flag.getLayoutParams();
                    params2.removeRule(RelativeLayout.CENTER_VERTICAL);
                    break;
                case "actRed":
                    flag.setText(item.getRedbagName());
                    helper.setBackgroundResource(IdRes.item_background, ResourceIds.bg_redbag_act);
                    helper.setGone(IdRes.tag, true);
                    RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) flag.getLayoutParams();
                    params3.addRule(RelativeLayout.CENTER_VERTICAL);
                    break;
            }
        }
    }

    /**
     * Adds the offset above the first item and below every item, so items are separated by one
     * offset rather than two. With a 27px offset the list has 27px at the top and 27px between and
     * after items.
     */
    public static class SpacingDecoration extends RecyclerView.ItemDecoration {

        public final int offset;

        public SpacingDecoration(int offset) {
            this.offset = offset;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildAdapterPosition(view) == 0) {
                outRect.top = offset;
            } else {
                outRect.top = 0;
            }
            outRect.bottom = offset;
        }
    }

}

/*
 * Dialog fragment that lists the user's activity records and passes taps on them to a presenter.
 * onCreateView builds the list, the bind dialog and a RecordPresenterImpl, then subscribes the
 * presenter. The presenter calls back through showRecords and showBindDialog, and onDestroyView
 * unsubscribes it and dismisses any open dialog. Each row's status view is registered for clicks,
 * and a tap there hands the row's item to the presenter. The adapter renders each item's image,
 * name, amount, four-digit number, end date and a status text chosen from its validity, state and
 * type.
 */
package app.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.SmartDialog;
import com.sankuai.waimai.router.Router;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.data.model.ActivityList;
import app.dialog.ui.BaseDialogFragment;
import app.record.repo.RecordRepositoryImpl;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class RecordListFragment extends BaseDialogFragment implements RecordView {
    public SmartDialog bindDialog;
    public RecordAdapter adapter;
    public RecordPresenter presenter;

    public static RecordListFragment newInstance() {
        Bundle bundle = new Bundle();
        RecordListFragment recordListFragment = new RecordListFragment();
        recordListFragment.setArguments(bundle);
        return recordListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(LayoutRes.fragment_record_list, viewGroup, false);
        root.findViewById(IdRes.iv_back).setOnClickListener(v -> onBackClicked(v));
        RecyclerView list = root.findViewById(IdRes.rv_records);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecordAdapter();
        // Only tv_status is registered for child clicks, so onRecordItemClicked fires for taps on
        // that view.
        adapter.addChildClickViewIds(IdRes.tv_status);
        adapter.setOnItemChildClickListener(this::onRecordItemClicked);
        list.setAdapter(adapter);
        bindDialog = new SmartDialog(getContext());
        // The presenter casts this fragment to Fragment and reads its context in its constructor,
        // so it must be created once the fragment is attached, as it is here in onCreateView.
        presenter = new RecordPresenterImpl(this, new RecordRepositoryImpl());
        // Subscribing starts loading the record list at once.
        presenter.subscribe();
        return root;
    }

    @Override
    public void showRecords(List<ActivityList.ActivityItem> list) {
        // Replaces the adapter's whole data set with the loaded list.
        adapter.setList(list);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter subscription begun in onCreateView, and dismisses the dialog so it
        // does not outlive the view.
        presenter.unsubscribe();
        if (bindDialog != null && bindDialog.isShowing()) {
            bindDialog.dismiss();
        }
    }

    @Override
    public void showBindDialog(String message) {
        // Each call reconfigures the single shared dialog: the text is the server message passed
        // in from handleResult, and the right button leads to the bind page.
        SmartDialog.DialogParams dialogParams = new SmartDialog.DialogParams();
        dialogParams.setInputText(message);
        dialogParams.setRightText(getString(StringRes.go_bind));
        dialogParams.setRightClickListener(view -> onBindConfirmClicked(view));
        bindDialog.bindConfig(dialogParams);
        bindDialog.show();
    }

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    private void onRecordItemClicked(BaseQuickAdapter quickAdapter, View view, int position) {
        // position indexes the adapter's current data, so the item passed is the one this row
        // shows.
        presenter.onRecordClicked(adapter.getData().get(position));
    }

    private void onBindConfirmClicked(View view) {
        bindDialog.dismiss();
        Router.startUri(getContext(), "/start_wechat_bind_status");
    }

    /**
     * Binds ActivityItem rows to the item_record layout.
     */
    public static class RecordAdapter extends BaseQuickAdapter<ActivityList.ActivityItem, BaseViewHolder> {
        public RecordAdapter() {
            super(LayoutRes.item_record);
        }

        @Override
        public void convert(BaseViewHolder baseViewHolder, ActivityList.ActivityItem activityItem) {
            ((SimpleDraweeView) baseViewHolder.findView(IdRes.iv_share_image)).setImageURI(activityItem.getShareImg());
            baseViewHolder.setText(IdRes.tv_name, activityItem.getName());
            baseViewHolder.setText(IdRes.tv_denominations, String.format(getContext().getString(StringRes.record_denominations_format), activityItem.getDenominations()));
            // Split the activity number into its four decimal digits
            int[] digits = new int[4];
            // Example: 1234 gives 1, 2, 3, 4, and 57 gives 0, 0, 5, 7, so shorter numbers show
            // leading zeros.
            digits[0] = activityItem.getActivityNum() / 1000;
            digits[1] = (activityItem.getActivityNum() % 1000) / 100;
            digits[2] = ((activityItem.getActivityNum() % 1000) % 100) / 10;
            digits[3] = ((activityItem.getActivityNum() % 1000) % 100) % 10;
            baseViewHolder.setText(IdRes.tv_num_thousands, String.valueOf(digits[0]));
            baseViewHolder.setText(IdRes.tv_num_hundreds, String.valueOf(digits[1]));
            baseViewHolder.setText(IdRes.tv_num_tens, String.valueOf(digits[2]));
            baseViewHolder.setText(IdRes.tv_num_ones, String.valueOf(digits[3]));
            baseViewHolder.setText(IdRes.tv_end_date, String.format(getContext().getString(StringRes.record_end_date_format), activityItem.getEndDate()));
            // Only items whose invalid state is "0" get a state-based status; any other value
            // falls through to the invalid text at the end.
            if ("0".equals(activityItem.getInvalidState())) {
                String state = activityItem.getState();
                // A state string outside "0" to "3" leaves the index at -1, which reaches the
                // default branch and returns without setting the status text.
                int stateIndex = -1;
                switch (state) {
                    case "0":
                        stateIndex = 0;
                        break;
                    case "1":
                        stateIndex = 1;
                        break;
                    case "2":
                        stateIndex = 2;
                        break;
                    case "3":
                        stateIndex = 3;
                        break;
                }
                switch (stateIndex) {
                    case 0:
                    case 1:
                        // States "0" and "1" share this branch: type "1" shows the remaining count
                        // through the less-num format, and any other type shows the available
                        // text.
                        if ("1".equals(activityItem.getType())) {
                            baseViewHolder.setText(IdRes.tv_status, String.format(getContext().getString(StringRes.record_less_num_format), activityItem.getLessNum()));
                            return;
                        } else {
                            baseViewHolder.setText(IdRes.tv_status, getContext().getString(StringRes.record_status_available));
                            return;
                        }
                    case 2:
                        baseViewHolder.setText(IdRes.tv_status, getContext().getString(StringRes.record_status_pending));
                        return;
                    case 3:
                        baseViewHolder.setText(IdRes.tv_status, getContext().getString(StringRes.record_status_finished));
                        return;
                    default:
                        return;
                }
            }
            // Reached only when the invalid state is not "0", because every branch of the valid
            // path returns.
            baseViewHolder.setText(IdRes.tv_status, getContext().getString(StringRes.record_status_invalid));
        }
    }
}

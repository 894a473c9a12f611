/*
 * Shows a paged list of store-agent records with a summary header, a search box, a checkbox and a
 * right-hand drawer of type, status and date filters, and draws each row according to the
 * logged-in account's role. Search, checkbox, drawer-confirm and date events are passed to
 * RecordPresenter, which holds the filter state, issues the requests and calls back through
 * RecordView to fill the summary, the date range or the no-summary layout. Date picks only store a
 * date in the presenter; the list reloads on the next confirm, search or checkbox change.
 */
package app.main.module.business.ui.record;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.brinoza.business.city.widget.BottomDatePicker;
import com.brinoza.feature.widget.SmartCheckBoxGroup;

import app.mvp.list.PagedList;
import app.dialog.ui.BaseDialogHost;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.data.model.StoreAgent;
import app.launcher.CardDetailLauncher;
import app.launcher.PhoneMasker;
import app.broker.data.BrokerApiImpl;
import app.broker.data.CheckBoxItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * refreshLayout, recyclerView, adapter and presenter are inherited from BaseDialogHost and
 * assigned in onCreateView, so the callbacks below depend on onCreateView having run.
 */
public class RecordFragment extends BaseDialogHost<StoreAgent> implements RecordView {

    public ImageView filterIcon;
    public CheckBox checkBox;
    public LinearLayout contentLayout;
    public DrawerLayout drawerLayout;
    /**
     * incomeLabel, endLabel, balanceLabel and remarkLabel are bound to the total_amount,
     * sum_count, already_amount and not_amount views and receive the four showSummary values in
     * that order; statusLabel and amountLabel are titles that showEmpty and showDateRange switch.
     */
    public TextView incomeLabel;
    public TextView endLabel;
    public TextView remarkLabel;
    public TextView balanceLabel;
    public TextView amountLabel;
    public TextView statusLabel;
    /**
     * Date row inside the drawer; onStatusGroupChanged hides it for type value "0" and shows it
     * for "3".
     */
    public LinearLayout filterLayout;

    public SmartCheckBoxGroup typeGroup;
    public TextView startDateLabel;
    public TextView endDateLabel;
    /**
     * Built in code rather than found in the layout, so onDestroyView dismisses them itself.
     */
    public BottomDatePicker startPicker;
    public BottomDatePicker endPicker;
    public SmartCheckBoxGroup statusGroup;

    /**
     * Stores the project id under "projectId", the key onCreateView reads to initialise the
     * presenter; a fragment built without this factory has null arguments and fails there.
     */
    public static RecordFragment newInstance(String projectId) {
        final Bundle args = new Bundle();
        args.putString("projectId", projectId);
        final RecordFragment recordFragment = new RecordFragment();
        recordFragment.setArguments(args);
        return recordFragment;
    }

    /**
     * Greys out text for history rows: muted returns the fixed grey, otherwise the given colour
     * unchanged.
     */
    public static int colorIfMuted(boolean muted, int stringPointColor) {
        return muted ? Color.parseColor("#999999") : stringPointColor;
    }

    /**
     * Treats null, empty, unparseable and numeric-zero strings alike as nothing to show: "" and
     * "0.00" give true, "12.5" gives false, and "abc" prints the parse failure and also gives true
     * because value stays 0.
     */
    public static boolean isEmptyOrZero(String string) {
        if (TextUtils.isEmpty(string)) return true;

        float value = 0;

        try {
            value = Float.parseFloat(string);
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        return value == 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutRes.fragment_commission_record, container, false);

        final Account account = AccountRouter.getService().getAccount();
        // The role string must be numeric or parseInt throws; the normalised role is captured by
        // the child-click listener below and decides whether tapping a row opens the card detail.
        final int userRole = Account.normalizeType(Integer.parseInt(account.getRole()));

        drawerLayout = contentView.findViewById(IdRes.drawer_layout);
        // DrawerLayout - disable sliding
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        contentView.findViewById(IdRes.back).setOnClickListener(this::onBackClick);
        ((EditText) contentView.findViewById(IdRes.search_input)).setOnEditorActionListener(this::onSearchAction);
        filterIcon = contentView.findViewById(IdRes.filter);
        filterIcon.setOnClickListener(this::onFilterClick);
        checkBox = contentView.findViewById(IdRes.check_box);
        checkBox.setOnCheckedChangeListener(this::onCheckChanged);
        contentLayout = contentView.findViewById(IdRes.content_layout);
        incomeLabel = contentView.findViewById(IdRes.total_amount);
        statusLabel = contentView.findViewById(IdRes.summary_title);
        endLabel = contentView.findViewById(IdRes.sum_count);
        amountLabel = contentView.findViewById(IdRes.amount_title);
        balanceLabel = contentView.findViewById(IdRes.already_amount);
        remarkLabel = contentView.findViewById(IdRes.not_amount);

        // List details
        refreshLayout = contentView.findViewById(IdRes.refresh_layout);
        recyclerView = contentView.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Passes screen density so the divider can be sized in dp (1 dp tall, 14 dp inset).
        recyclerView.addItemDecoration(new SpaceDecoration(getResources().getDisplayMetrics().density));

        adapter = new RecordAdapter();
        // Only these two child views raise onItemChildClick; show_phone toggles number masking and
        // customer_info opens the detail screen.
        adapter.addChildClickViewIds(IdRes.customer_info, IdRes.show_phone);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> onItemChildClick(userRole, baseAdapter, view, position));
        initAdapter();

        contentView.findViewById(IdRes.filter_panel).setOnClickListener(view -> {
            // consumes clicks
        });
        typeGroup = contentView.findViewById(IdRes.type_group);
        List typeList = new ArrayList<>();
        final String[] stringArray = getResources().getStringArray(ArrayRes.type_options);
        for (int i = 0; i < stringArray.length; i++) {
            CheckBoxItem checkBoxItem = new CheckBoxItem();
            checkBoxItem.setKey(stringArray[i]);

            // The first type option carries value "0" and starts checked, the second carries "3";
            // any further option gets no value. These values are what onStatusGroupChanged
            // compares and what Confirm sends as the type filter, and "0" matches the default type
            // set by presenter.init.
            if (i == 0) {
                checkBoxItem.setValue("0");
                checkBoxItem.setCheck(true);
            } else if (i == 1) {
                checkBoxItem.setValue("3");
            }
            typeList.add(checkBoxItem);
        }

        typeGroup.setGroup(typeList);
        // Type changes only toggle the date row here; the chosen type reaches the presenter on
        // Confirm.
        typeGroup.setListener(this::onStatusGroupChanged);

        filterLayout = contentView.findViewById(IdRes.date_layout);

        startDateLabel = contentView.findViewById(IdRes.start_date);
        startDateLabel.setOnClickListener(this::showStartPicker);
        endDateLabel = contentView.findViewById(IdRes.end_date);
        endDateLabel.setOnClickListener(this::showEndPicker);

        startPicker = new BottomDatePicker(getContext());
        startPicker.setTitleText(getString(StringRes.select_date));
        startPicker.setDateListener(this::onStartDatePicked);
        endPicker = new BottomDatePicker(getContext());
        endPicker.setTitleText(getString(StringRes.select_date));
        endPicker.setDateListener(this::onEndDatePicked);

        statusGroup = contentView.findViewById(IdRes.status_group);
        List statusList = new ArrayList<>();
        final String[] statusArray = getResources().getStringArray(ArrayRes.status_options);
        for (int i = 0; i < statusArray.length; i++) {
            CheckBoxItem checkBoxItem = new CheckBoxItem();
            checkBoxItem.setKey(statusArray[i]);

            // Status options map by index to values "-1" (checked by default, matching init), "0",
            // "2" and "1"; later indexes get no value.
            switch (i) {
                case 0:
                    checkBoxItem.setValue("-1");
                    checkBoxItem.setCheck(true);
                    break;
                case 1:
                    checkBoxItem.setValue("0");
                    break;
                case 2:
                    checkBoxItem.setValue("2");
                    break;
                case 3:
                    checkBoxItem.setValue("1");
                    break;
                default:
                    break;
            }
            statusList.add(checkBoxItem);
        }

        statusGroup.setGroup(statusList);
        // Reset
        contentView.findViewById(IdRes.reset).setOnClickListener(this::onResetClick);

        // Confirm
        contentView.findViewById(IdRes.confirm).setOnClickListener(this::onConfirmClick);

        // Order matters: init fills filterParams and the project id, then onStart reads the role,
        // may overwrite the dates and issues the first refresh.
        presenter = new RecordPresenter(this, new BrokerApiImpl());
        getPresenter().init(getArguments().getString("projectId"));
        presenter.onStart();

        return contentView;
    }

    /**
     * Called for role 3 by onStart: shows the status checkbox, hides the summary amounts block and
     * switches the summary title.
     */
    @Override
    public void showEmpty() {
        checkBox.setVisibility(View.VISIBLE);

        contentLayout.setVisibility(View.GONE);

        statusLabel.setText(StringRes.summary_title_other);
    }

    @Override
    public void initEmptyView() {
        adapter.setEmptyView(LayoutRes.layout_empty);
    }

    @Override
    public void showSummary(String totalCommission, String expectedTotal, String withdrawableAmount, String remainingCommission) {
        incomeLabel.setText(totalCommission);
        endLabel.setText(expectedTotal);
        balanceLabel.setText(withdrawableAmount);
        remarkLabel.setText(remainingCommission);
    }

    /**
     * Called for role 2 by onStart: reveals the filter icon, switches both titles to their dated
     * versions and brackets the dates as "<start" and "-end>", the same shape the pickers later
     * write.
     */
    @Override
    public void showDateRange(String startDate, String endDate) {
        filterIcon.setVisibility(View.VISIBLE);

        statusLabel.setText(StringRes.summary_title_dated);
        amountLabel.setText(StringRes.amount_title_dated);

        startDateLabel.setText(String.format("<%s", startDate));
        endDateLabel.setText(String.format("-%s>", endDate));
    }

    public RecordPresenter getPresenter() {
        return (RecordPresenter) presenter;
    }

    /**
     * Stops the presenter and dismisses both pickers, which were created in code rather than
     * inflated with the layout.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        presenter.onDestroy();

        if (startPicker != null) startPicker.dismiss();

        if (endPicker != null) endPicker.dismiss();
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * Only the IME search action is consumed; the text goes to presenter.setKeyword, which
     * refreshes at once. Other actions return false so default handling continues.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getPresenter().setKeyword(textView.getText().toString());
            return true;
        }
        return false;
    }

    private void onFilterClick(View view) {
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Checked sends status "0", unchecked sends ""; either way the presenter refreshes. This
     * status is separate from the drawer's status group.
     */
    private void onCheckChanged(CompoundButton compoundButton, boolean b) {
        getPresenter().setStatus(b ? "0" : "");
    }

    /**
     * A show_phone tap flips the row's selected flag, passes the row to the presenter's detail
     * request (sent only when now selected) and re-binds the row so convert shows the full or
     * masked number. Any other child, here customer_info, opens the card detail by phone unless
     * the role is 3.
     */
    private void onItemChildClick(int role, BaseQuickAdapter baseQuickAdapter, View view, int position) {
        if (IdRes.show_phone == view.getId()) {
            adapter.getData().get(position).setSelected(!adapter.getData().get(position).isSelected());
            getPresenter().requestDetail(adapter.getData().get(position));
            adapter.notifyItemChanged(position);
        } else if (role != 3) {
            CardDetailLauncher.launch(getContext(), adapter.getData().get(position).getCustomerPhone());
        }
    }

    /**
     * Receives the type group's selection map; each entry whose value is "0" hides the date row
     * and "3" shows it, and other values leave it as is.
     */
    private void onStatusGroupChanged(HashMap selectedItem) {
        Set<Map.Entry> entries = selectedItem.entrySet();
        for (Map.Entry entry : entries) {
            if (((String) entry.getValue()).equals("0")) {
                filterLayout.setVisibility(View.GONE);
            } else if (((String) entry.getValue()).equals("3")) {
                filterLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showStartPicker(View view) {
        startPicker.show();
    }

    private void showEndPicker(View view) {
        endPicker.show();
    }

    /**
     * Formats the picked date as yyyy-MM-dd for the label and hands the same string to the
     * presenter, which turns dashes into dots; nothing reloads until the next refresh.
     */
    private void onStartDatePicked(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startDateLabel.setText(String.format("<%s", format.format(date)));

        getPresenter().setStartTime(format.format(date));
    }

    private void onEndDatePicked(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        endDateLabel.setText(String.format("-%s>", format.format(date)));

        getPresenter().setEndTime(format.format(date));
    }

    /**
     * Puts both groups back on their first option in the UI only; the presenter keeps the old
     * filters until Confirm sends them.
     */
    private void onResetClick(View view) {
        typeGroup.clearChecked();
        typeGroup.setSelect(0);

        statusGroup.clearChecked();
        statusGroup.setSelect(0);
    }

    /**
     * Sends the first checked value of each group, which makes the presenter refresh, then closes
     * the drawer. Any dates already picked go out with this refresh.
     */
    private void onConfirmClick(View view) {
        getPresenter().filterByTypeStatus(typeGroup.getCheckValueList().get(0),
                statusGroup.getCheckValueList().get(0));
        drawerLayout.closeDrawers();
    }

    /**
     * Binds one StoreAgent per row; most fields change with the account role, and role 3 gets a
     * name-only customer line with several fields swapped.
     */
    public static class RecordAdapter extends PagedList.ItemAdapter<StoreAgent> {

        public final int userRole;

        public RecordAdapter() {
            super(LayoutRes.item_commission_record);

            Account account = AccountRouter.getService().getAccount();

            // Role is read once when the adapter is built, while convert reads the account again
            // for masking flags on every bind.
            userRole = Account.normalizeType(Integer.parseInt(account.getRole()));
        }

        @Override
        public void convert(BaseViewHolder holder, StoreAgent agent) {
            // History rows show the history tag and render their texts in the muted grey via
            // colorIfMuted.
            boolean historyData = "1".equals(agent.getHistoryData());
            holder.setGone(IdRes.history_tag, !historyData);

            // Shows "company/store", or just the store name when the company is empty.
            String agentAccountName = TextUtils.isEmpty(agent.getCompanyName())
                    ? agent.getStoreName()
                    : agent.getCompanyName() + "/" + agent.getStoreName();

            holder.setText(IdRes.agent_account, String.format(getContext().getString(StringRes.format_store), agentAccountName));

            Account account = AccountRouter.getService().getAccount();

            // Masked form of the customer phone, built from the account's hidden-phone,
            // full-number and digit settings.
            String customerPhone = PhoneMasker.maskDigits(getContext(),
                    account.getHiddenPhone(),
                    account.getViewFullNumber(),
                    account.getDigit(),
                    agent.getCustomerPhone());

            // Roles other than 3 see name plus phone; the phone is masked only for role 1 while
            // the row is unselected, so toggling show_phone reveals it.
            String customerInfo = userRole != 3
                    ? String.format(getContext().getString(StringRes.format_customer), agent.getCustomerName(), userRole != 1 || agent.isSelected() ? agent.getCustomerPhone() : customerPhone)
                    : agent.getCustomerName();
            SpannableString spannableString = new SpannableString(customerInfo);
            if (userRole != 3) {
                // Colours the phone part, from one character past the name to one before the end:
                // for a 2-char name in a 16-char text the span covers indexes 3 to 15, so
                // format_customer has to put the name first, then one separator, and end with one
                // trailing character.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#334485")), agent.getCustomerName().length() + 1, spannableString.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The reveal toggle appears only for role 1 accounts with both masking flags set and a
            // non-empty phone; its icon follows the row's selected flag.
            if (userRole == 1
                    && PhoneMasker.bothFlagsSet(account.getHiddenPhone(), account.getViewFullNumber())
                    && 2 != Account.normalizeType(Integer.parseInt(account.getRole()))
                    && !TextUtils.isEmpty(agent.getCustomerPhone())) {
                holder.setVisible(IdRes.show_phone, true);
                holder.setImageDrawable(IdRes.show_phone, agent.isSelected()
                        ? holder.itemView.getContext().getResources().getDrawable(ResourceIds.ic_phone_shown)
                        : holder.itemView.getContext().getResources().getDrawable(ResourceIds.ic_phone_hidden));
            } else {
                holder.setVisible(IdRes.show_phone, false);
            }

            holder.setText(IdRes.customer_info, spannableString);
            holder.setTextColor(IdRes.customer_info, colorIfMuted(historyData, Color.parseColor("#111111")));
            // Role 3 swaps room number and project name, and below shows company name, store name
            // and agent name in place of the agent label, trade date and the company-store-agent
            // chain.
            holder.setText(IdRes.room_number, userRole != 3 ? agent.getRoomNumber() : agent.getProjectName());
            holder.setTextColor(IdRes.room_number, colorIfMuted(historyData, Color.parseColor("#333333")));
            holder.setText(IdRes.project_name, userRole != 3 ? agent.getProjectName() : agent.getRoomNumber());
            holder.setTextColor(IdRes.project_name, colorIfMuted(historyData, Color.parseColor("#333333")));
            holder.setText(IdRes.company_name, userRole != 3 ? getContext().getString(StringRes.agent_label) : agent.getCompanyName());
            holder.setTextColor(IdRes.company_name, colorIfMuted(historyData, Color.parseColor("#333333")));
            holder.setGone(IdRes.company_name, userRole == 2);
            holder.setText(IdRes.trade_date, userRole != 3
                    ? String.format(getContext().getString(StringRes.format_trade_date), agent.getTradeDate())
                    : agent.getStoreName());
            holder.setTextColor(IdRes.trade_date, colorIfMuted(historyData, Color.parseColor("#333333")));
            holder.setText(IdRes.agent_name, userRole != 3
                    ? agent.getCompanyName() + "-" + agent.getStoreName() + "-" + agent.getAgentName()
                    : agent.getAgentName());
            holder.setGone(IdRes.agent_name, userRole == 1);

            // Money status 0 hides the badge; 1 uses the first icon and any other non-zero value
            // the second.
            holder.setVisible(IdRes.money_status, agent.getMoneyStatus() != 0);
            holder.setImageResource(IdRes.money_status, agent.getMoneyStatus() == 1 ? ResourceIds.ic_money_status_1 : ResourceIds.ic_money_status_2);

            // Every amount line is hidden when visibleShow is "0" or its own amount is empty or
            // zero; total is also hidden for money status 2 with status "1".
            holder.setGone(IdRes.total_amount, "0".equals(agent.getVisibleShow())
                    || (agent.getMoneyStatus() == 2 && "1".equals(agent.getStatus()))
                    || isEmptyOrZero(agent.getTotalAmount()));

            String totalCommission = String.format(getContext().getString(StringRes.format_total_amount), agent.getTotalAmount());
            holder.setText(IdRes.total_amount, totalCommission);
            holder.setTextColor(IdRes.total_amount, colorIfMuted(historyData, Color.parseColor("#333333")));

            holder.setGone(IdRes.seconds_amount, "0".equals(agent.getVisibleShow()) || isEmptyOrZero(agent.getSecondsAmount()));

            String referralCommission = String.format(getContext().getString(StringRes.format_seconds_amount), agent.getSecondsAmount());
            holder.setText(IdRes.seconds_amount, referralCommission);
            holder.setTextColor(IdRes.seconds_amount, colorIfMuted(historyData, Color.parseColor("#333333")));

            // Already-paid is also hidden when status is "1" and returned money is empty or zero.
            holder.setGone(IdRes.already_amount, "0".equals(agent.getVisibleShow())
                    || ("1".equals(agent.getStatus()) && isEmptyOrZero(agent.getReturnedMoney()))
                    || isEmptyOrZero(agent.getAlreadyAmount()));

            String withdrawable = String.format(getContext().getString(StringRes.format_already_amount), agent.getAlreadyAmount());
            holder.setText(IdRes.already_amount, withdrawable);
            holder.setTextColor(IdRes.already_amount, colorIfMuted(historyData, Color.parseColor("#43987C")));

            // Remaining amount is hidden whenever status is "1".
            holder.setGone(IdRes.not_amount, "0".equals(agent.getVisibleShow())
                    || "1".equals(agent.getStatus())
                    || isEmptyOrZero(agent.getNotAmount()));

            String remainingCommission = String.format(getContext().getString(StringRes.format_not_amount), agent.getNotAmount());
            holder.setText(IdRes.not_amount, remainingCommission);
            holder.setTextColor(IdRes.not_amount, colorIfMuted(historyData, Color.parseColor("#C25157")));

            // Returned money shows only when money status is non-zero and the amount is non-zero.
            holder.setGone(IdRes.returned_money, "0".equals(agent.getVisibleShow())
                    || agent.getMoneyStatus() == 0
                    || isEmptyOrZero(agent.getReturnedMoney()));
            String refund = String.format(getContext().getString(StringRes.format_returned_money), agent.getReturnedMoney());
            holder.setText(IdRes.returned_money, refund);
            holder.setTextColor(IdRes.returned_money, colorIfMuted(historyData, Color.parseColor("#C25157")));

            // && binds tighter than ||, so the closing label and time hide when status is "0" or
            // when a non-zero money status has a non-zero returned amount; e.g. status "1", money
            // status 1, returned "0" keeps them visible.
            holder.setGone(IdRes.closing_label, "0".equals(agent.getStatus())
                    || agent.getMoneyStatus() != 0 && !isEmptyOrZero(agent.getReturnedMoney()));
            holder.setText(IdRes.closing_label, getContext().getString(StringRes.closing_label));

            holder.setGone(IdRes.closing_time, "0".equals(agent.getStatus()) ||
                    (agent.getMoneyStatus() != 0 && !isEmptyOrZero(agent.getReturnedMoney())));
            holder.setText(IdRes.closing_time, agent.getClosingTime());
        }
    }

    /**
     * Draws a light line under rows without adding spacing, since getItemOffsets is not
     * overridden.
     */
    public static class SpaceDecoration extends RecyclerView.ItemDecoration {

        public final float density;
        public final Paint dividerPaint;

        public SpaceDecoration(float density) {
            this.density = density;
            this.dividerPaint = new Paint();
            this.dividerPaint.setColor(Color.parseColor("#EEEEEE"));
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);

            // Stops before the last laid-out child, so the bottom visible row gets no line. Each
            // line is density pixels tall at the child's bottom edge, inset 14 dp per side; at
            // density 2 that is 2 px tall and 28 px in from each edge.
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View view = parent.getChildAt(i);
                c.drawRect(view.getLeft() + (density * 14), view.getBottom() - density,
                        view.getRight() - (density * 14), view.getBottom(), dividerPaint);
            }
        }
    }
}

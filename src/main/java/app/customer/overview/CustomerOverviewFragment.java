/*
 * Hosts the customer overview screen: a project list under a scrolling header that shows the
 * signed-in account, a status selector, a start/end date range, a grid of labelled statistics and
 * two counters. onCreateView builds the header and list, then creates and starts
 * CustomerOverviewPresenterImpl. The presenter pushes data back through the show methods and asks
 * for navigation through the open methods, each of which builds a router request for a path and
 * starts it. User input such as status, dates, grid taps and item taps goes to the presenter
 * through getPresenter(). Between onCreateView and onDestroyView the fragment is registered on the
 * default EventBus so it can react to GainsEvent.
 */
package app.customer.overview;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.AutoDataLayout;
import com.brinoza.business.city.widget.AutoRadioGroup;
import com.brinoza.business.city.widget.BottomDatePicker;

import app.account.model.Account;
import com.estate.client.business.R;
import app.data.model.AccountStats;
import app.data.model.ProjectItem;
import app.home.ProjectAdapter;
import app.home.SpaceItemDecoration;
import app.home.data2.GainsEvent;
import g.i.a.b.q.area.AreaItem;
import g.i.a.b.q.area.RecordSourceImpl;
import app.dialog.ui.BaseDialogHost;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class CustomerOverviewFragment extends BaseDialogHost<ProjectItem> implements CustomerOverviewView {

    /**
     * Header views for the avatar, nickname, a fixed level label and the city text; they are
     * assigned in onCreateView and filled by showUserInfo.
     */
    public SimpleDraweeView avatarView;
    public TextView nameView;
    public TextView levelView;
    public TextView scoreView;

    /**
     * Row that is visible only while status id 3 is selected; see onStatusSelected.
     */
    public LinearLayout statusFilterLayout;

    /**
     * Statistics grid, built once with setGroup and refreshed in place with updateItems; its taps
     * are forwarded to the presenter as tab positions.
     */
    public AutoDataLayout dataLayout;
    /**
     * The date labels use the same "<start" and "-end>" wrapping whether showDates or a picker
     * sets them.
     */
    public TextView startDateView;
    public TextView endDateView;
    public BottomDatePicker startPicker;
    public BottomDatePicker endPicker;

    /**
     * Counters for the audit number and apply count from the most recent statistics.
     */
    public TextView countOneView;
    public TextView countTwoView;

    /**
     * Creates the fragment with an empty argument bundle, so no state is passed in.
     */
    public static CustomerOverviewFragment newInstance() {
        Bundle args = new Bundle();
        CustomerOverviewFragment fragment = new CustomerOverviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The presenter only sends tab positions 1 to 9 here, and the position is shifted down by one,
     * so tab 1 arrives as position 0. Status type and dates pass through as given and are empty
     * strings unless the status is "3" or a date was picked; the id extra is always empty.
     */
    @Override
    public void openCustomerList(int position, String statusType, String startDate, String endDate) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_customer_list");
        builder.putExtra("position", position - 1);
        builder.putExtra("type", statusType);
        builder.putExtra("start", startDate);
        builder.putExtra("end", endDate);
        builder.putExtra("id", "");
        Router.startUri(builder);
    }

    @Override
    public void openProjectOwnerDetails(String projectId) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_project_owner_details");
        builder.putExtra("projectId", projectId);
        Router.startUri(builder);
    }

    /**
     * Casts the inherited presenter field, so it is valid only after onCreateView has assigned a
     * CustomerOverviewPresenterImpl.
     */
    public CustomerOverviewPresenter getPresenter() {
        return (CustomerOverviewPresenter) this.presenter;
    }

    /**
     * Builds one AreaItem per label in the statsLabels array, pairing each label index with a
     * stats field in a fixed order, so reordering the labels in resources moves values under other
     * names.
     */
    @Override
    public void showStatistics(AccountStats stats, boolean full) {
        String[] names = getContext().getResources().getStringArray(R.array.statsLabels);
        List<AreaItem> items = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            AreaItem item = new AreaItem();
            item.setName(names[i]);
            // Indices 0 to 9 are counts turned into text with String.valueOf; 10 to 13 are money
            // values already held as strings and are set unchanged.
            switch (i) {
                case 0:
                    item.setCode(String.valueOf(stats.getProjectCount()));
                    break;
                case 1:
                    item.setCode(String.valueOf(stats.getReportNumber()));
                    break;
                case 2:
                    item.setCode(String.valueOf(stats.getAccessingNumber()));
                    break;
                case 3:
                    item.setCode(String.valueOf(stats.getRepeatVisit()));
                    break;
                case 4:
                    item.setCode(String.valueOf(stats.getEarnestMoneyNumber()));
                    break;
                case 5:
                    item.setCode(String.valueOf(stats.getRetreatMoney()));
                    break;
                case 6:
                    item.setCode(String.valueOf(stats.getTradeNumber()));
                    break;
                case 7:
                    item.setCode(String.valueOf(stats.getTransferOrder()));
                    break;
                case 8:
                    item.setCode(String.valueOf(stats.getChargeback()));
                    break;
                case 9:
                    item.setCode(String.valueOf(stats.getLoseEfficacy()));
                    break;
                case 10:
                    item.setCode(stats.getReceivableMoney());
                    break;
                case 11:
                    item.setCode(stats.getBackMoney());
                    break;
                case 12:
                    item.setCode(stats.getInvoiceMoney());
                    break;
                case 13:
                    item.setCode(stats.getSurplusMoney());
                    break;
            }
            items.add(item);
        }

        // full replaces the whole group and is passed only by the presenter's start() for the
        // first build; later statistics loads pass false and only update the existing items.
        if (full) {
            dataLayout.setGroup(items);
        } else {
            dataLayout.updateItems(items);
        }

        // Formatted with the default locale, so the digits follow the device's locale.
        countOneView.setText(String.format(Locale.getDefault(), "%d", stats.getAuditNumber()));
        countTwoView.setText(String.format(Locale.getDefault(), "%d", stats.getApplyCount()));
    }

    @Override
    public void showDates(String startDate, String endDate) {
        startDateView.setText(String.format("<%s", startDate));
        endDateView.setText(String.format("-%s>", endDate));
    }

    /**
     * The avatar loads from the account's head URI; the score line fills the scoreFormat resource
     * with the city and then the city name.
     */
    @Override
    public void showUserInfo(Account account) {
        avatarView.setImageURI(account.getHead());
        nameView.setText(account.getNickname());
        levelView.setText(getString(R.string.levelLabel));
        String scoreText = String.format(getString(R.string.scoreFormat),
                account.getCity(), account.getCityName());
        scoreView.setText(scoreText);
    }

    /**
     * Order matters here: every view the presenter touches must be assigned before
     * presenter.start(), because start immediately calls showDates and showStatistics.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so GainsEvent is handled only while
        // the view exists.
        EventBus.getDefault().register(this);

        View rootView = inflater.inflate(R.layout.fragment_customer_overview, container, false);

        // The header is inflated without a parent and given to the adapter as its header view, so
        // it scrolls as the first row of the list.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_customer_overview, null);
        headerView.findViewById(R.id.reviewButton).setOnClickListener(this::onReviewClick);
        headerView.findViewById(R.id.originateButton).setOnClickListener(this::onOriginateClick);
        avatarView = headerView.findViewById(R.id.avatarView);
        nameView = headerView.findViewById(R.id.nameView);
        levelView = headerView.findViewById(R.id.levelView);
        scoreView = headerView.findViewById(R.id.scoreView);

        AutoRadioGroup radioGroup = headerView.findViewById(R.id.radioGroup);
        radioGroup.setOnClickItemListener(this::onStatusSelected);
        statusFilterLayout = headerView.findViewById(R.id.statusFilter);

        dataLayout = headerView.findViewById(R.id.dataLayout);
        dataLayout.setOnClickDataListener(this::onTabSelected);
        startDateView = headerView.findViewById(R.id.startDateView);
        startDateView.setOnClickListener(this::onStartPickerClick);
        endDateView = headerView.findViewById(R.id.endDateView);
        endDateView.setOnClickListener(this::onEndPickerClick);
        // Both pickers are created once per view and dismissed in onDestroyView.
        startPicker = new BottomDatePicker(getContext());
        startPicker.setTitleText(getString(R.string.datePickerTitle));
        startPicker.setDateListener(this::onStartDatePicked);
        endPicker = new BottomDatePicker(getContext());
        endPicker.setTitleText(getString(R.string.datePickerTitle));
        endPicker.setDateListener(this::onEndDatePicked);

        countOneView = headerView.findViewById(R.id.countOneView);
        countTwoView = headerView.findViewById(R.id.countTwoView);

        // refreshLayout, recyclerView and adapter are inherited fields that the base list handling
        // relies on.
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProjectAdapter();
        adapter.addHeaderView(headerView);
        adapter.setOnItemClickListener(this::onItemChildClick);
        // The spacing is 15 dp converted to pixels, so a density of 2.0 gives 30 px; the cast
        // truncates, so 2.75 gives 41 px rather than 41.25.
        recyclerView.addItemDecoration(new SpaceItemDecoration(
                (int) (getResources().getDisplayMetrics().density * 15.0F), true, (ProjectAdapter) adapter));

        initAdapter();

        // Created last so its start() callbacks find the views above in place; start() also runs
        // the first refresh.
        presenter = new CustomerOverviewPresenterImpl(this, new RecordSourceImpl());
        presenter.start();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached and both pickers are dismissed so that no dialog or callback
        // outlives the view.
        presenter.detach();
        if (startPicker != null) {
            startPicker.dismiss();
        }
        if (endPicker != null) {
            endPicker.dismiss();
        }

        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. gains true collapses every loaded item and false expands them, the
     * same rule loadData applies with CityPrefs.isHideGains(); the whole list is then redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGainsEvent(GainsEvent event) {
        boolean gains = event.getGains();
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setExpanded(!gains);
        }
        adapter.notifyDataSetChanged();
    }

    private void onReviewClick(View view) {
        Router.startUri(new PostcardRequest(this, "/start_i_review"));
    }

    private void onOriginateClick(View view) {
        Router.startUri(new PostcardRequest(this, "/start_i_originate"));
    }

    /**
     * Id 0 is sent as an empty status type and any other id as its decimal text, so 3 becomes "3".
     * Only id 3 shows the filter row, which matches the presenter sending the date range from
     * refresh and setStatusType only for "3".
     */
    private void onStatusSelected(int id) {
        getPresenter().setStatusType(id == 0 ? "" : id + "");
        if (id == 3) {
            statusFilterLayout.setVisibility(View.VISIBLE);
        } else {
            statusFilterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The presenter maps positions: 0 opens project owner, 1 to 9 open the customer list, and any
     * other position opens commission.
     */
    private void onTabSelected(int position) {
        getPresenter().selectTab(position);
    }

    private void onStartPickerClick(View view) {
        startPicker.show();
    }

    private void onEndPickerClick(View view) {
        endPicker.show();
    }

    /**
     * Formats the picked date as yyyy-MM-dd, shows it with the same wrapping as showDates, and
     * hands the same string to the presenter, which reloads the statistics.
     */
    private void onStartDatePicked(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        startDateView.setText(String.format("<%s", format.format(date)));
        getPresenter().setStartDate(format.format(date));
    }

    private void onEndDatePicked(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        endDateView.setText(String.format("-%s>", format.format(date)));
        getPresenter().setEndDate(format.format(date));
    }

    /**
     * Forwards the adapter position to the presenter, which looks up the project id in its own
     * item list.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        getPresenter().selectItem(position);
    }

    /**
     * The position is not passed on, so every commission tab opens the same page.
     */
    @Override
    public void openCommission(int position) {
        Router.startUri(new PostcardRequest(this, "/start_commission"));
    }

    @Override
    public void openProjectOwner() {
        Router.startUri(new PostcardRequest(this, "/start_project_owner"));
    }
}

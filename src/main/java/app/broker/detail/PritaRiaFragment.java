/*
 * Android fragment for a broker detail screen that implements ResultView and forwards every user
 * action to a BrokerPresenterImpl built in onCreateView. It binds the header views, a dynamic
 * card, four AutoDataLayout stat blocks, two tab groups with hidden custom-date rows, and four
 * bottom date pickers. A picked date is written into its label and passed to the presenter, which
 * reloads the matching block. The presenter calls back into the show methods to fill the header
 * and blocks, to open the edit, customer list, card detail and chat screens, and into closeScreen
 * to reset the tabs. The fragment stays registered on the default EventBus from onCreateView to
 * onDestroyView.
 */
package app.broker.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brinoza.business.city.widget.AutoDataLayout;
import com.brinoza.business.city.widget.AutoRadioGroup;
import com.brinoza.business.city.widget.BottomDatePicker;
import com.netease.nim.uikit.api.NimUIKit;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.city.data2.CityItem;
import app.data.model.DashboardResponse;
import app.data.model.ReportCounts;
import app.data.model.ShareStats;
import app.launcher.CardDetailLauncher;
import app.loan.remote.RemoteApiImpl;
import app.project.api.ProjectApiUtil;

import app.mvp.BaseFragment;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

public class PritaRiaFragment extends BaseFragment implements ResultView {
    public SimpleDraweeView avatarView;
    public TextView nameText;
    public TextView tagText;
    public TextView companyText;
    public TextView infoText;
    public TextView typeText;
    public TextView statusText;
    public TextView priceText;
    public CardView resultCard;
    public TextView countText;
    public TextView summaryText;

    /**
     * agentTypeGroup drives the rent list shown in sortFilter. customDateLayout holds the two rent
     * labels and is its custom-range row, visible only for tab 3.
     */
    public AutoRadioGroup agentTypeGroup;
    public LinearLayout customDateLayout;
    public TextView rentStartText;
    public TextView rentEndText;

    /**
     * sortFilter shows the rent list counts (showPageInfo), priceFilter the agent statistics
     * (showResult), areaFilter the money data (showStatus) and roomFilter the sale list counts
     * (showNoticeList).
     */
    public AutoDataLayout sortFilter;
    public AutoDataLayout priceFilter;
    public AutoDataLayout areaFilter;
    public AutoDataLayout roomFilter;
    /**
     * brokerTypeGroup drives the sale list. rentDateLayout, with the two sale labels, is that
     * group's custom-range row, visible only for tab 3.
     */
    public AutoRadioGroup brokerTypeGroup;
    public LinearLayout rentDateLayout;

    public TextView saleStartText;
    public TextView saleEndText;

    public SmartRefreshLayout refreshLayout;
    public DetailView presenter;

    /**
     * Created once per view, and each picker reports its date to a single handler.
     */
    public BottomDatePicker rentStartPicker;
    public BottomDatePicker rentEndPicker;
    public BottomDatePicker saleStartPicker;
    public BottomDatePicker saleEndPicker;

    /**
     * Packs the flag and the id as arguments. onCreateView reads both back through getArguments,
     * so the fragment must be built here or given the same keys.
     */
    public static PritaRiaFragment newInstance(boolean enabled, String fee) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("nationalLogo", enabled);
        bundle.putString("id", fee);
        PritaRiaFragment fragment = new PritaRiaFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_broker_detail, container, false);
        // Unregistered in onDestroyView, so events only reach the fragment while it has a view.
        EventBus.getDefault().register(this);

        rootView.findViewById(IdRes.iv_back).setOnClickListener(v -> onCloseClicked(v));
        rootView.findViewById(IdRes.tv_edit).setOnClickListener(v -> onAddClicked(v));

        avatarView = rootView.findViewById(IdRes.iv_avatar);
        nameText = rootView.findViewById(IdRes.tv_name);
        tagText = rootView.findViewById(IdRes.tv_identity);
        companyText = rootView.findViewById(IdRes.tv_phone);
        infoText = rootView.findViewById(IdRes.tv_company);
        typeText = rootView.findViewById(IdRes.tv_audit);
        statusText = rootView.findViewById(IdRes.tv_audit_status);
        priceText = rootView.findViewById(IdRes.tv_date);

        resultCard = rootView.findViewById(IdRes.card_dynamic);
        countText = rootView.findViewById(IdRes.tv_dynamic_customer);
        summaryText = rootView.findViewById(IdRes.tv_dynamic_content);

        agentTypeGroup = rootView.findViewById(IdRes.radio_report);
        customDateLayout = rootView.findViewById(IdRes.layout_report_date);
        rentStartText = rootView.findViewById(IdRes.tv_report_start);
        rentStartText.setOnClickListener(v -> onRentStartClicked(v));
        rentEndText = rootView.findViewById(IdRes.tv_report_end);
        rentEndText.setOnClickListener(v -> onRentEndClicked(v));

        sortFilter = rootView.findViewById(IdRes.data_report);
        agentTypeGroup.setOnClickItemListener(index -> onAgentTypeChanged(index));

        rentStartPicker = new BottomDatePicker(getContext());
        rentStartPicker.setTitleText(getString(StringRes.select_date));
        rentStartPicker.setDateListener(mDate -> onRentStartPicked(mDate));
        rentEndPicker = new BottomDatePicker(getContext());
        rentEndPicker.setTitleText(getString(StringRes.select_date));
        rentEndPicker.setDateListener(mDate -> onRentEndPicked(mDate));

        priceFilter = rootView.findViewById(IdRes.data_statistics);
        priceFilter.setOnClickDataListener(index -> onItemClicked(index));

        areaFilter = rootView.findViewById(IdRes.data_money);
        brokerTypeGroup = rootView.findViewById(IdRes.radio_share);

        saleStartText = rootView.findViewById(IdRes.tv_share_start);
        saleStartText.setOnClickListener(v -> onSaleStartClicked(v));
        saleEndText = rootView.findViewById(IdRes.tv_share_end);
        saleEndText.setOnClickListener(v -> onSaleEndClicked(v));

        roomFilter = rootView.findViewById(IdRes.data_share);
        rentDateLayout = rootView.findViewById(IdRes.layout_share_date);
        brokerTypeGroup.setOnClickItemListener(index -> onTypeSelected(index));

        saleStartPicker = new BottomDatePicker(getContext());
        saleStartPicker.setTitleText(getString(StringRes.select_date));
        saleStartPicker.setDateListener(mDate -> onSaleStartPicked(mDate));
        saleEndPicker = new BottomDatePicker(getContext());
        saleEndPicker.setTitleText(getString(StringRes.select_date));
        saleEndPicker.setDateListener(mDate -> onSaleEndPicked(mDate));

        rootView.findViewById(IdRes.tv_call).setOnClickListener(v -> onCallClicked(v));
        rootView.findViewById(IdRes.tv_chat).setOnClickListener(v -> onChatClicked(v));

        refreshLayout = rootView.findViewById(IdRes.refresh_layout);
        refreshLayout.setOnRefreshListener(mRefreshLayout -> onRefresh(mRefreshLayout));

        // The presenter is created after every view is bound, because loadData calls back into
        // show methods that use those views. setEnabledWithMessage must come first so the requests
        // carry the agent id and the start type.
        presenter = new BrokerPresenterImpl(this, new RemoteApiImpl());
        presenter.setEnabledWithMessage(getArguments().getBoolean("nationalLogo"), getArguments().getString("id"));
        presenter.loadData();

        return rootView;
    }

    private void onCloseClicked(View view) {
        getActivity().finish();
    }

    /**
     * Goes through the presenter so it can hand the stored flag and id back to showFlag.
     */
    private void onAddClicked(View view) {
        presenter.showEmpty();
    }

    /**
     * Pull-to-refresh reruns the whole load, and closeScreen then ends the refresh indicator.
     */
    private void onRefresh(RefreshLayout mRefreshLayout) {
        presenter.loadData();
    }

    /**
     * Chat path: showLoading reads the agent id and name and calls showDialog.
     */
    private void onChatClicked(View view) {
        presenter.showLoading();
    }

    /**
     * Call path: hideLoading reads the agent phone and calls showNotice.
     */
    private void onCallClicked(View view) {
        presenter.hideLoading();
    }

    private void onSaleStartClicked(View view) {
        saleStartPicker.show();
    }

    private void onSaleEndClicked(View view) {
        saleEndPicker.show();
    }

    /**
     * The label and the presenter both get the date as yyyy.MM.dd. Start labels are prefixed with
     * "<" and end labels are shaped "-date>", the same shape showPair uses.
     */
    private void onSaleStartPicked(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        saleStartText.setText(String.format("<%s", simpleDateFormat.format(date)));
        presenter.showTitle(simpleDateFormat.format(date));
    }

    private void onSaleEndPicked(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        saleEndText.setText(String.format("-%s>", simpleDateFormat.format(date)));
        presenter.showError(simpleDateFormat.format(date));
    }

    /**
     * The presenter is told first so the sale list reloads with the right dates. After that, the
     * sale custom-range row is shown only for tab 3.
     */
    private void onTypeSelected(int type) {
        presenter.setPageIndex(type);

        if (3 == type) {
            rentDateLayout.setVisibility(View.VISIBLE);
        } else {
            rentDateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rent counterpart of onTypeSelected: setTabIndex reloads the rent list, and customDateLayout
     * shows only for tab 3.
     */
    private void onAgentTypeChanged(int type) {
        presenter.setTabIndex(type);

        if (3 == type) {
            customDateLayout.setVisibility(View.VISIBLE);
        } else {
            customDateLayout.setVisibility(View.GONE);
        }
    }

    private void onRentStartClicked(View view) {
        rentStartPicker.show();
    }

    private void onRentEndClicked(View view) {
        rentEndPicker.show();
    }

    private void onRentStartPicked(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        rentStartText.setText(String.format("<%s", simpleDateFormat.format(date)));
        presenter.showMessage(simpleDateFormat.format(date));
    }

    private void onRentEndPicked(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        rentEndText.setText(String.format("-%s>", simpleDateFormat.format(date)));
        presenter.showToast(simpleDateFormat.format(date));
    }

    /**
     * The tapped statistics index goes to showCount, which adds the agent id and opens the
     * customer list.
     */
    private void onItemClicked(int index) {
        presenter.showCount(index);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showFlag(boolean enabled, String feeId) {
        // Opens the edit screen with isEdited set to true. The flag is read from the fragment
        // arguments and the id from feeId, which the presenter fills from setEnabledWithMessage.
        DefaultUriRequest request = new PostcardRequest(this, "/start_broker_add");
        request.putExtra("nationalLogo", getArguments().getBoolean("nationalLogo"));
        request.putExtra("isEdited", true);
        request.putExtra("id", feeId);
        Router.startUri(request);
    }

    /**
     * Any ProjectApiUtil posted on the default bus finishes the host activity, and it is delivered
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectApiUtil event) {
        getActivity().finish();
    }

    /**
     * loadData passes today's date as both bounds, so all four range labels start on the same day.
     */
    @Override
    public void showPair(String startDate, String endDate) {
        rentStartText.setText(String.format("<%s", startDate));
        rentEndText.setText(String.format("-%s>", endDate));

        saleStartText.setText(String.format("<%s", startDate));
        saleEndText.setText(String.format("-%s>", endDate));
    }

    /**
     * Builds one CityItem per label in report_labels. Indices 0 to 3 take the report, visit, claim
     * and trade counts, and any further label is added with no code set. show true rebuilds
     * sortFilter, as on the first load, while false updates the existing items.
     */
    @Override
    public void showPageInfo(ReportCounts feeResult, boolean show) {
        String[] counts = getContext().getResources().getStringArray(ArrayRes.report_labels);
        List<CityItem> items = new ArrayList<CityItem>();
        for (int i = 0; i < counts.length; i++) {
            CityItem item = new CityItem();
            item.setName(counts[i]);
            switch (i) {
                case 0:
                    item.setCode(String.valueOf(feeResult.getReportNum()));
                    break;
                case 1:
                    item.setCode(String.valueOf(feeResult.getVisitNum()));
                    break;
                case 2:
                    item.setCode(String.valueOf(feeResult.getClaimNum()));
                    break;
                case 3:
                    item.setCode(String.valueOf(feeResult.getTradeNum()));
                    break;
            }
            items.add(item);
        }

        if (show) {
            sortFilter.rebuild(items, "#31447F");
        } else {
            sortFilter.updateItemsAndColor(items, "#31447F");
        }
    }

    @Override
    public void showNoticeList(ShareStats shareStats, boolean show) {
        // Sale counterpart of showPageInfo: the share, view, visitor and customer counts go into
        // roomFilter.
        String[] counts = getContext().getResources().getStringArray(ArrayRes.share_labels);
        List<CityItem> items = new ArrayList<CityItem>();
        for (int i = 0; i < counts.length; i++) {
            CityItem item = new CityItem();
            item.setName(counts[i]);
            switch (i) {
                case 0:
                    item.setCode(String.valueOf(shareStats.getShareCount()));
                    break;
                case 1:
                    item.setCode(String.valueOf(shareStats.getViewCount()));
                    break;
                case 2:
                    item.setCode(String.valueOf(shareStats.getVisitorCount()));
                    break;
                case 3:
                    item.setCode(String.valueOf(shareStats.getCustomerCount()));
                    break;
            }
            items.add(item);
        }

        if (show) {
            roomFilter.rebuild(items, "#31447F");
        } else {
            roomFilter.updateItemsAndColor(items, "#31447F");
        }
    }

    /**
     * Hides both custom-range rows and resets both tab groups, which matches the presenter's reset
     * of both types to "8". It then ends the refresh started by onRefresh.
     */
    @Override
    public void closeScreen() {
        customDateLayout.setVisibility(View.GONE);
        rentDateLayout.setVisibility(View.GONE);
        agentTypeGroup.resetSelection();
        brokerTypeGroup.resetSelection();

        refreshLayout.finishRefresh();
    }

    /**
     * Any status other than 60, 20, 50 or 10 keeps the default status 10 text. For example, status
     * "20" gives the dynamic_status_20 text followed by the formatted display time and project
     * name.
     */
    @Override
    public void showDetail(DashboardResponse.DynamicItem dynamicItem) {
        resultCard.setVisibility(View.VISIBLE);

        String inquiry = getString(StringRes.dynamic_status_10);
        countText.setText(String.format(getString(StringRes.format_dynamic_customer),
            dynamicItem.getCustomerName(), dynamicItem.getContactsPhone()));
        switch (dynamicItem.getStatus()) {
            case "60":
                inquiry = getString(StringRes.dynamic_status_60);
                break;
            case "20":
                inquiry = getString(StringRes.dynamic_status_20);
                break;
            case "50":
                inquiry = getString(StringRes.dynamic_status_50);
                break;
            case "10":
                inquiry = getString(StringRes.dynamic_status_10);
                break;
        }
        summaryText.setText(inquiry + String.format(getString(StringRes.format_dynamic_content),
            dynamicItem.getDisplayTime(), dynamicItem.getProjectName()));
    }

    @Override
    public void showStatus(DashboardResponse.MoneyData moneyData, boolean show) {
        // Same pattern as showPageInfo over money_labels, but only indices 0 to 2 are mapped:
        // total, already and not amounts into areaFilter.
        String[] counts = getContext().getResources().getStringArray(ArrayRes.money_labels);
        List<CityItem> items = new ArrayList<CityItem>();
        for (int i = 0; i < counts.length; i++) {
            CityItem item = new CityItem();
            item.setName(counts[i]);
            switch (i) {
                case 0:
                    item.setCode(String.valueOf(moneyData.getTotalAmount()));
                    break;
                case 1:
                    item.setCode(String.valueOf(moneyData.getAlreadyAmount()));
                    break;
                case 2:
                    item.setCode(String.valueOf(moneyData.getNotAmount()));
                    break;
            }
            items.add(item);
        }

        if (show) {
            areaFilter.rebuild(items, "#31447F");
        } else {
            areaFilter.updateItemsAndColor(items, "#31447F");
        }
    }

    @Override
    public void showResult(
        DashboardResponse.AgentStatistics agentStatistics, boolean show) {
        // Same pattern over statistics_labels, filling priceFilter with the report, visit, claim
        // and trade counts.
        String[] counts = getContext().getResources().getStringArray(ArrayRes.statistics_labels);
        List<CityItem> items = new ArrayList<CityItem>();
        for (int i = 0; i < counts.length; i++) {
            CityItem item = new CityItem();
            item.setName(counts[i]);
            switch (i) {
                case 0:
                    item.setCode(String.valueOf(agentStatistics.getReportNum()));
                    break;
                case 1:
                    item.setCode(String.valueOf(agentStatistics.getVisitNum()));
                    break;
                case 2:
                    item.setCode(String.valueOf(agentStatistics.getClaimNum()));
                    break;
                case 3:
                    item.setCode(String.valueOf(agentStatistics.getTradeNum()));
                    break;
            }
            items.add(item);
        }

        if (show) {
            priceFilter.rebuild(items, "#31447F");
        } else {
            priceFilter.updateItemsAndColor(items, "#31447F");
        }
    }

    @Override
    public void showIndexed(int type, String workerId) {
        // Opens the customer list at the tapped statistic index, with fixed type "0" and the value
        // "broker" under the "indentity" key. workerId is the agentId from the presenter's
        // agentParams.
        DefaultUriRequest request = new PostcardRequest(this, "/start_customer_list");
        request.putExtra("position", type);
        request.putExtra("type", "0");
        request.putExtra("indentity", "broker");
        request.putExtra("id", workerId);
        Router.startUri(request);
    }

    @Override
    public void showNotice(String worker) {
        // Reached from hideLoading with the agent phone as worker.
        CardDetailLauncher.start(getContext(), worker);
    }

    @Override
    public void showPayment(DashboardResponse.AgentInfo agentInfo) {
        avatarView.setImageURI(agentInfo.getAgentPhoto());

        nameText.setText(agentInfo.getAgentName());

        // Identity "1" or "2" picks a tag text. Any other value leaves the text empty, and the tag
        // is then hidden.
        String location = "";
        if ("1".equals(agentInfo.getIdentity())) {
            location = getString(StringRes.identity_one);
        } else if ("2".equals(agentInfo.getIdentity())) {
            location = getString(StringRes.identity_two);
        }
        tagText.setVisibility(TextUtils.isEmpty(location) ? View.GONE : View.VISIBLE);
        tagText.setText(location);
        companyText.setText(agentInfo.getAgentPhone());
        infoText.setText(String.format(getString(StringRes.format_company_store),
            agentInfo.getCompanyName(), agentInfo.getStoreName()));
        // A close audit flag of "2" shows the on text with the checked icon; any other value shows
        // the off text with the unchecked icon.
        typeText.setText(getString("2".equals(agentInfo.getCloseAuditFlag()) ? StringRes.close_audit_on :
            StringRes.close_audit_off));
        typeText.setCompoundDrawablesRelativeWithIntrinsicBounds("2".equals(
            agentInfo.getCloseAuditFlag()) ? ResourceIds.icon_checked : ResourceIds.icon_unchecked, 0, 0, 0);

        String content = "";
        if ("0".equals(agentInfo.getFlag())) {
            content = getString(StringRes.audit_flag_0);
        } else if ("1".equals(agentInfo.getFlag())) {
            content = getString(StringRes.audit_flag_1);
        } else if ("2".equals(agentInfo.getFlag())) {
            content = getString(StringRes.audit_flag_2);
        }
        // The audit status row appears only when the close audit flag is "2". Its icon is checked
        // only when, in addition, getFlag is "1". A flag other than 0, 1 or 2 leaves the text
        // empty.
        statusText.setVisibility("2".equals(agentInfo.getCloseAuditFlag()) ? View.VISIBLE : View.GONE);
        statusText.setText(content);
        statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            "2".equals(agentInfo.getCloseAuditFlag()) && "1".equals(agentInfo.getFlag()) ?
                ResourceIds.icon_checked : ResourceIds.icon_unchecked, 0, 0, 0);

        // With no login date, only the create date is formatted; otherwise both the create date
        // and the login date are.
        priceText.setText(TextUtils.isEmpty(agentInfo.getLoginDate()) ?
            String.format(getString(StringRes.format_create_date), agentInfo.getCreateDate()) :
            String.format(getString(StringRes.format_create_login_date), agentInfo.getCreateDate(), agentInfo.getLoginDate()));
    }

    /**
     * Called from showLoading, which passes the agent id first and the agent name as the second
     * argument.
     */
    @Override
    public void showDialog(String agentId, String agentPhone) {
        NimUIKit.startSendMessage("");
        NimUIKit.startP2PSession(getContext(), agentId, agentPhone);
    }
}

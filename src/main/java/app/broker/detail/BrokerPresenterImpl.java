/*
 * Drives the broker detail screen by keeping three query maps: agent, rent and sale. It fires one
 * dashboard request and two list requests through the repository, and pushes each result into the
 * ResultView. setEnabledWithMessage has to run before loadData, because it fills the agentId that
 * every request sends and seeds the type and date keys. Each tab setter and date setter edits only
 * one map and reloads only that list. The four date fields remember the custom range bounds so
 * they can be put back when tab 3 is chosen again.
 */
package app.broker.detail;

import androidx.fragment.app.Fragment;

import app.data.model.DashboardResponse;
import app.data.model.ReportCounts;
import app.data.model.ShareStats;
import app.loan.remote.RemoteApi;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import g.t.a.g_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class BrokerPresenterImpl extends BasePresenter2 implements DetailView {
    public final ResultView view;
    public final RemoteApi repository;
    /**
     * Last dashboard response. It is null until the first fetchStatus result arrives, and
     * showLoading and hideLoading read the agent from it.
     */
    public DashboardResponse brokerInfo;
    /**
     * Copies of the setEnabledWithMessage arguments, handed back to the view unchanged by
     * showEmpty.
     */
    public boolean nationalLogo;
    public String agentId;

    public HashMap<String, String> agentParams;
    public HashMap<String, String> rentParams;
    public HashMap<String, String> saleParams;

    /**
     * Remembered custom range bounds for each list. loadData resets them to today, and
     * setTabIndex(3) or setPageIndex(3) copies them back into the params.
     */
    public String rentStartDate;
    public String rentEndDate;
    public String saleStartDate;
    public String saleEndDate;

    public BrokerPresenterImpl(ResultView view, RemoteApi repository) {
        this.view = view;
        this.repository = repository;
        this.agentParams = new HashMap<>();
        this.rentParams = new HashMap<>();
        this.saleParams = new HashMap<>();
    }

    @Override
    public void loadData() {
        super.loadData();
        repository.fetchStatus(agentParams)
            .compose(new LoadingTransformer<>(view, false))
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<DashboardResponse>(view) {

                @Override
                public void accept(DashboardResponse response) throws Exception {
                    super.accept(response);
                    // Kept so the later chat and call actions can read the agent's id, name and
                    // phone without another request.
                    brokerInfo = response;
                    view.showPayment(response.getAgentInfo());
                    // The true flag here and in the two list loads below marks a first fill. Every
                    // later reload passes false, so the view updates its cells instead of
                    // rebuilding them.
                    view.showResult(response.getAgentDataStatistics(), true);
                    view.showStatus(response.getAgentMoneyData(), true);
                    // The dynamic card is only filled when getNewDynamic is neither null nor equal
                    // to the empty string.
                    if (response.getNewDynamic() != null && !"".equals(response.getNewDynamic()))
                        view.showDetail(response.getNewDynamic());
                }
            }, new ErrorConsumer(view));

        // toTypeCode(0) falls to the default branch, so both lists restart with type "8", the same
        // value setEnabledWithMessage seeds.
        rentParams.put("type", toTypeCode(0));
        saleParams.put("type", toTypeCode(0));
        loadRentList(true);
        loadSaleList(true);

        // Today's date is built in yyyy.MM.dd, the same format the fragment's pickers produce, and
        // shown as both bounds of both ranges.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        String currentDate = simpleDateFormat.format(new Date());
        view.showPair(currentDate, currentDate);
        rentStartDate = currentDate;
        rentEndDate = currentDate;
        saleStartDate = currentDate;
        saleEndDate = currentDate;

        // Returns both tab groups and both custom-date rows to their start state, matching the
        // type "8" reset above.
        view.closeScreen();
    }

    @Override
    public void showLoading() {
        // Relies on brokerInfo having been filled by a dashboard response.
        view.showDialog(brokerInfo.getAgentInfo().getAgentId(), brokerInfo.getAgentInfo().getAgentName());
    }

    @Override
    public void hideLoading() {
        view.showNotice(brokerInfo.getAgentInfo().getAgentPhone());
    }

    /**
     * Sets the sale range start, reloads the sale list in update mode, and stores the date so
     * setPageIndex(3) can restore it later.
     */
    @Override
    public void showTitle(String mDate) {
        // 自定义时间段
        saleParams.put("startDate", mDate);
        loadSaleList(false);
        saleStartDate = mDate;
    }

    /**
     * Sale range end, handled the same way as the start in showTitle.
     */
    @Override
    public void showError(String mDate) {
        // 自定义时间段
        saleParams.put("endDate", mDate);
        loadSaleList(false);
        saleEndDate = mDate;
    }

    /**
     * Rent range end. It reloads only the rent list and keeps rentEndDate for setTabIndex(3).
     */
    @Override
    public void showToast(String mDate) {
        rentParams.put("endDate", mDate);
        loadRentList(false);
        rentEndDate = mDate;
    }

    @Override
    public void showCount(int type) {
        // The agentId comes from agentParams. HashMap.get gives null here if setEnabledWithMessage
        // never ran.
        view.showIndexed(type, agentParams.get("agentId"));
    }

    /**
     * Rent range start, the counterpart of showToast.
     */
    @Override
    public void showMessage(String mDate) {
        rentParams.put("startDate", mDate);
        loadRentList(false);
        rentStartDate = mDate;
    }

    @Override
    public void setPageIndex(int type) {
        // Only type 3 uses a custom range. Any other type sends empty startDate and endDate, while
        // type 3 restores the stored sale bounds. For example, setPageIndex(3) after a start pick
        // sends that start date with type "0".
        if (3 != type) {
            saleParams.put("startDate", "");
            saleParams.put("endDate", "");
        } else {
            saleParams.put("startDate", saleStartDate);
            saleParams.put("endDate", saleEndDate);
        }
        saleParams.put("type", toTypeCode(type));
        loadSaleList(false);
    }

    @Override
    public void setTabIndex(int type) {
        // Same rule as setPageIndex, applied to the rent map and the rent bounds.
        if (3 != type) {
            rentParams.put("startDate", "");
            rentParams.put("endDate", "");
        } else {
            rentParams.put("startDate", rentStartDate);
            rentParams.put("endDate", rentEndDate);
        }
        rentParams.put("type", toTypeCode(type));
        loadRentList(false);
    }

    @Override
    public void setEnabledWithMessage(boolean enabled, String feeId) {
        this.nationalLogo = enabled;
        this.agentId = feeId;
        agentParams.put("agentId", feeId);
        // enabled true is sent as "0" and false as "1".
        agentParams.put("nationalLogo", enabled ? "0" : "1");

        saleParams.put("agentId", feeId);
        saleParams.put("type", "8");
        saleParams.put("startDate", "");
        saleParams.put("endDate", "");

        rentParams.put("agentId", feeId);
        rentParams.put("type", "8");
        rentParams.put("startDate", "");
        rentParams.put("endDate", "");
    }

    /**
     * Maps a tab index to the server type code: 1 and 2 pass through unchanged, 3 becomes "0", and
     * every other value, including 0, becomes "8".
     */
    public final String toTypeCode(int type) {
        switch (type) {
            default:
                return "8";
            case 1:
                return "1";
            case 2:
                return "2";
            case 3:
                return "0";
        }
    }

    @Override
    public void showEmpty() {
        view.showFlag(nationalLogo, agentId);
    }

    /**
     * Fetches sale stats with the current saleParams. screen is passed through to showNoticeList,
     * where it chooses between a rebuild and an in-place update.
     */
    public final void loadSaleList(final boolean screen) {
        repository.fetchDetails(saleParams)
            .compose(new LoadingTransformer<>(view, false))
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<ShareStats>(view) {

                @Override
                public void accept(ShareStats response) throws Exception {
                    super.accept(response);
                    view.showNoticeList(response, screen);
                }
            }, new ErrorConsumer(view));
    }

    /**
     * Rent counterpart of loadSaleList: it sends rentParams and hands the counts and the screen
     * flag to showPageInfo.
     */
    public final void loadRentList(final boolean screen) {
        repository.fetchSummary(rentParams)
            .compose(new LoadingTransformer<>(view, false))
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<ReportCounts>(view) {

                @Override
                public void accept(ReportCounts response) throws Exception {
                    super.accept(response);
                    view.showPageInfo(response, screen);
                }
            }, new ErrorConsumer(view));
    }
}

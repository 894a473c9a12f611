/*
 * Loads one store's detail and two statistics blocks for a BindDetailView and keeps the filter
 * state behind them. Every setter writes into one shared queryParams map and then reloads a block.
 * Because both blocks send the same map, a date or type chosen for one block is also sent with the
 * other block's next request. setBindState must run before subscribe, which loads the detail with
 * the store id and seeds today as the default range. Results arrive through ResponseConsumer
 * callbacks that call the view's show methods, and failures go to ErrorConsumer.
 */
package app.pritaria;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.company.data.CompanyApi;
import app.data.model.AgentReport;
import app.data.model.AmountSummary2;
import app.data.model.StatisticsResponse;
import g.t.a.g_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public class PritaRiaPresenter extends BasePresenter2 implements BindView {
    private final BindDetailView view;
    private final CompanyApi repository;
    /**
     * Detail from the last successful load; the actions that need store data do nothing while it
     * is null.
     */
    private AgentReport.AgentDetail selectedDetail;
    /**
     * startDate and endDate hold the first block's range and are copied into the query when either
     * type filter picks "3". tag is the one-based tab, "1" at start, and type is the first block's
     * filter.
     */
    private String startDate, endDate, tag, type;
    /**
     * Shared request parameters; keys are only added or overwritten, never removed.
     */
    private HashMap<String, String> queryParams = new HashMap<>();
    private String storeId;


    public PritaRiaPresenter(BindDetailView view, CompanyApi repository) {
        this.view = view;
        this.repository = repository;
        startDate = "";
        endDate = "";
        tag = "1";
        type = "";
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // The detail request is issued first. queryParams gets only storeId here, and the date
        // keys appear once a setter or a "3" filter adds them.
        loadDetail();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
        String format = sdf.format(new Date());
        startDate = format;
        endDate = format;
        queryParams.put("storeId", storeId);
        view.showPair(format, format);
    }

    @Override
    public void setAvatar(String startDate) {
        queryParams.put("startDate", startDate);
        this.startDate = startDate;
        loadStatistics();
    }

    @Override
    public void setNickname(String endDate) {
        queryParams.put("endDate", endDate);
        this.endDate = endDate;
        loadStatistics();
    }

    @Override
    public void setCity(String endDate) {
        // Updates only the map and not the endDate field, so the first block's stored range, and
        // what a later "3" filter copies, keeps its earlier value.
        queryParams.put("endDate", endDate);
        loadRanking();
    }


    @Override
    public void setTip(String startDate) {
        queryParams.put("startDate", startDate);
        loadRanking();
    }

    @Override
    public void showAccount(String type) {
        queryParams.put("type", type);
        // Type "3" copies the first block's stored range into the map before reloading the
        // amounts.
        if ("3".equals(type)) {
            queryParams.put("startDate", startDate);
            queryParams.put("endDate", endDate);
        }
        loadRanking();
    }

    @Override
    public void showError(String type) {
        this.type = type;
        // The current tab goes into the map along with the type, so the count request always
        // carries both.
        queryParams.put("tag", tag);
        queryParams.put("type", type);
        if ("3".equals(type)) {
            queryParams.put("startDate", startDate);
            queryParams.put("endDate", endDate);
        }
        loadStatistics();
    }

    @Override
    public void setPhone(String tag) {
        // The tag is also kept in the field because setCountdown reads it to decide whether item
        // taps navigate.
        this.tag = tag;
        queryParams.put("tag", tag);
        loadStatistics();
    }

    @Override
    public void setCountdown(int position) {
        // Item taps only open a list on the first tab and only after the detail has loaded, with
        // the current type and range and the "store" kind.
        if ("1".equals(tag) && selectedDetail != null) {
            view.showWechatInfo(position, type, startDate, endDate, "store", selectedDetail.getStoreId());
        }
    }

    @Override
    public void onBindDone() {
        if (selectedDetail != null) {
            String storeId = selectedDetail.getStoreId();
            String storeName = selectedDetail.getStoreName();
            String camera = selectedDetail.getStoreRise();
            String address = selectedDetail.getLocation();
            view.showOrder(storeId, storeName, camera, address);
        }

    }

    @Override
    public void showSuccess() {
        if (selectedDetail == null) {
            return;
        }
        // An empty shop owner phone shows the add-store toast; otherwise that phone is dialed.
        if (selectedDetail.getShopownerPhone().equals("")) {
            view.onBindFinished();
        } else {
            view.showBanner(selectedDetail.getShopownerPhone());
        }
    }

    /**
     * Sends the shared map through repository.addStore and shows the resulting counts with
     * showAddress. LoadingTransformer ties the request to the view's loading state.
     */
    public final void loadStatistics() {
        repository.addStore(queryParams).compose(new LoadingTransformer<>(view)).as(g_2.a((Fragment) view)).b(new ResponseConsumer<StatisticsResponse.CountStatistics>(view) {
            @Override
            public void accept(StatisticsResponse.CountStatistics mCountStatistics) throws Exception {
                super.accept(mCountStatistics);
                view.showAddress(mCountStatistics);
            }
        }, new ErrorConsumer(view));
    }

    /**
     * Sends the same shared map through repository.addCompany and refreshes the amount block in
     * place by passing false to showAccountInfo.
     */
    public final void loadRanking() {
        repository.addCompany(queryParams).compose(new LoadingTransformer<>(view)).as(g_2.a((Fragment) view)).b(new ResponseConsumer<AmountSummary2>(view) {
            @Override
            public void accept(AmountSummary2 amountSummary2) throws Exception {
                super.accept(amountSummary2);
                view.showAccountInfo(amountSummary2, false);
            }
        }, new ErrorConsumer(view));
    }

    @Override
    public void setBindState(boolean nationalLogo, String id) {
        // Keeps only the store id; the national-logo flag is not used by the presenter.
        storeId = id;
    }

    /**
     * Stores the detail, then fills the header, counts, amounts and chart in that order. The count
     * and amount calls here build the layouts that later reloads only update.
     */
    public void loadDetail() {
        repository.queryCompany(storeId).compose(new LoadingTransformer<>(view)).as(g_2.a((Fragment) view)).b(new ResponseConsumer<AgentReport>(view) {
            @Override
            public void accept(AgentReport mAgentReport) throws Exception {
                super.accept(mAgentReport);
                selectedDetail = mAgentReport.getAgentInfo();
                view.showDetail(mAgentReport.getAgentInfo());
                view.showStatus(mAgentReport.getAgentStatistics());
                view.showAccountInfo(mAgentReport.getMoneyData(), true);
                view.showFormItem(mAgentReport.getChartData());
            }
        }, new ErrorConsumer(view));
    }
}

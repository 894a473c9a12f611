/*
 * Holds the filter state for the record list and turns it into two requests: a stats call that
 * fills the summary and a paged list call made in loadData. filterParams carries type, startTime,
 * endTime and status and is sent whole; keyword holds the project id given to init, endTimeFilter
 * holds the search text and statusFilter the checkbox status. init must run before onStart, which
 * may set a today date range and then refreshes. Setters that change a filter refresh straight
 * away, except the date setters, which wait for the next refresh.
 */
package app.main.module.business.ui.record;

import androidx.fragment.app.Fragment;

import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.mvp.list.ListPresenter;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.MoneySummary;
import app.data.model.PagedResult;
import app.data.model.StoreAgent;
import app.broker.data.BrokerApi;
import g.t.a.g_2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class RecordPresenter extends BaseListPresenter<StoreAgent> implements ListPresenter<StoreAgent> {

    public final Map<String, String> filterParams;
    public final BrokerApi repository;
    public String keyword;
    public String endTimeFilter;
    public String statusFilter;

    public RecordPresenter(RecordView view, BrokerApi repository) {
        super(view);

        this.repository = repository;
        this.filterParams = new HashMap<>();
    }

    public void init(String projectId) {
        keyword = projectId;
        endTimeFilter = "";

        filterParams.put("type", "0");
        filterParams.put("startTime", "");
        filterParams.put("endTime", "");
        filterParams.put("status", "-1");

        statusFilter = "";
    }

    @Override
    public void loadData() {
        // Type "0" loads without a date range, clearing any dates picked earlier before the
        // request is built.
        if ("0".equals(filterParams.get("type"))) {
            filterParams.put("startTime", "");
            filterParams.put("endTime", "");
        }

        // Arguments go in order project id, filter map, checkbox status, search text, current page
        // and page size; success passes the page to onLoadSuccess, failure calls onLoadError.
        repository.requestBrokerList(keyword, filterParams, statusFilter, endTimeFilter, page, getPageSize())
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<StoreAgent>>(view) {
                    @Override
                    public void accept(PagedResult<StoreAgent> pagedResult) throws Exception {
                        super.accept(pagedResult);
                        onLoadSuccess(pagedResult);
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        onLoadError();
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        Account account = AccountRouter.getService().getAccount();
        int userRole = Account.normalizeType(Integer.parseInt(account.getRole()));
        // Role 2 starts on today's range, dotted yyyy.MM.dd in the filters and dashed form on
        // screen; role 3 switches to the no-summary layout.
        if (userRole == 2) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String today = format.format(new Date());
            filterParams.put("startTime", today.replace("-", "."));
            filterParams.put("endTime", today.replace("-", "."));

            getView().showDateRange(today, today);

        } else if (userRole == 3) {
            getView().showEmpty();
        }

        refresh();
    }

    @Override
    public void refresh() {
        // Summary stats are keyed only by the project id, so search and filters do not change
        // them; the request is issued before the base refresh is called.
        repository.requestBrokerStats(keyword)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<MoneySummary>() {
                    @Override
                    public void accept(MoneySummary response) throws Exception {
                        super.accept(response);

                        getView().showSummary(response.getTotalAmount(), response.getSumCount(),
                                response.getAlreadyAmount(), response.getNotAmount());
                    }
                }, new ErrorConsumer(view));

        super.refresh();
    }

    public RecordView getView() {
        return (RecordView) view;
    }

    public void filterByTypeStatus(String type, String status) {
        filterParams.put("type", type);
        filterParams.put("status", status);

        refresh();
    }

    public void setKeyword(String keyword) {
        // Search text is stored in endTimeFilter, the field loadData sends as the search argument.
        endTimeFilter = keyword;
        refresh();
    }

    /**
     * Dashes become dots, yyyy-MM-dd to yyyy.MM.dd, matching the form onStart writes; no refresh
     * here.
     */
    public void setEndTime(String time) {
        time = time.replace("-", ".");
        filterParams.put("endTime", time);
    }

    public void setStartTime(String time) {
        time = time.replace("-", ".");
        filterParams.put("startTime", time);
    }

    /**
     * Sends a request for the item when it is selected.
     */
    public void requestDetail(StoreAgent item) {
        if (item.isSelected()) {
            // The request carries a fixed label with the customer's id, name and phone; the reply
            // is only handled by the base consumer.
            repository.requestBrokerInfo("我的佣金列表",
                            item.getCustomerId(), item.getCustomerName(), item.getCustomerPhone())
                    .compose(new LoadingTransformer<>(view))
                    .as(g_2.a((Fragment) view))
                    .b(new ResponseConsumer<String>(view) {
                        @Override
                        public void accept(String s) throws Exception {
                            super.accept(s);
                        }
                    }, new ErrorConsumer(view));
        }
    }

    public void setStatus(String status) {
        this.statusFilter = status;

        refresh();
    }
}

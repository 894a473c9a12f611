/*
 * Drives the customer overview: it keeps the selected status type and date range, loads the
 * account, statistics and project list, and turns user actions from the view into reloads or
 * navigation. start() sets both dates to today, shows an empty statistics grid and calls
 * refresh(), which requests user info and statistics before running the base list refresh.
 * Statistics reload whenever the status or a date changes, and always use the current statusType
 * field. refresh and setStatusType send the date range only when the type is "3", while the date
 * setters send it in every case.
 */
package app.customer.overview;

import androidx.fragment.app.Fragment;

import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.AccountStats;
import app.data.model.PagedResult;
import app.data.model.ProjectDetail;
import app.data.model.ProjectItem;
import app.prefs.CityPrefs;
import g.i.a.b.q.area.RecordSource;

import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;

import g.t.a.g_2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CustomerOverviewPresenterImpl extends BaseListPresenter<ProjectItem> implements CustomerOverviewPresenter {

    /**
     * Current filter. All three fields start empty, and once start() runs the dates hold
     * yyyy-MM-dd text.
     */
    public final RecordSource repository;
    public String statusType;
    public String startDate;
    public String endDate;

    public CustomerOverviewPresenterImpl(CustomerOverviewView view, RecordSource repository) {
        super(view);
        this.repository = repository;
        this.statusType = "";
        this.startDate = "";
        this.endDate = "";
    }

    /**
     * Requests one page of up to Integer.MAX_VALUE rows, because getPageSize returns that value
     * and paging is turned off.
     */
    @Override
    public void loadData() {
        repository.fetchPage(page, getPageSize())
                .map(response -> {
                    PagedResult<ProjectItem> result = new PagedResult<>();
                    result.setTotal(response.getTotal());

                    List<ProjectItem> projects = new ArrayList<>();
                    // Copies each ProjectDetail into a ProjectItem field by field, so a field
                    // added to one type reaches the list only if it is copied here.
                    for (ProjectDetail detail : response.getRows()) {
                        ProjectItem item = new ProjectItem();
                        item.setProjectId(detail.getProjectId());
                        item.setMainLabel(detail.getMainLabel());
                        item.setRedbagId(detail.getRedbagId());
                        item.setListPageCover(detail.getListPageCover());
                        item.setProjectName(detail.getProjectName());
                        item.setProductUnitPrice(detail.getProductUnitPrice());
                        item.setMonetaryUnit(detail.getMonetaryUnit());
                        item.setAreaInterval(detail.getAreaInterval());
                        item.setArea(detail.getArea());
                        item.setProjectLabels(detail.getProjectLabels());
                        item.setIsGroup(detail.getIsgroup());
                        item.setSecondPay(detail.getSecondPay());
                        item.setProductFeature(detail.getProductFeature());
                        item.setCommission(detail.getCommission());
                        // Items start expanded unless gains are hidden in CityPrefs; the
                        // fragment's onGainsEvent applies the same rule later.
                        item.setExpanded(!CityPrefs.isHideGains());
                        projects.add(item);
                    }
                    result.setRows(projects);

                    return result;
                })
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<ProjectItem>>(view) {
                    @Override
                    public void accept(PagedResult<ProjectItem> body) throws Exception {
                        // The base consumer runs first and the result then goes to the base list
                        // handling; errors end in onLoadError instead.
                        super.accept(body);
                        onLoadSuccess(body);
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
    public void start() {
        super.start();
        // Today's date in yyyy-MM-dd with the CHINA locale, the same pattern the fragment's
        // pickers use, so initial and picked dates convert the same way in loadStatistics.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        this.startDate = today;
        this.endDate = today;
        getView().showDates(today, today);
        // Placeholder statistics: the four money fields are set to "0" because showStatistics puts
        // them into the grid as plain strings, and full=true builds the grid before any update
        // arrives.
        AccountStats stats = new AccountStats();
        stats.setReceivableMoney("0");
        stats.setBackMoney("0");
        stats.setInvoiceMoney("0");
        stats.setSurplusMoney("0");
        getView().showStatistics(stats, true);
        refresh();
    }

    @Override
    public void selectItem(int position) {
        // position indexes the presenter's loaded items and must be within their range.
        getView().openProjectOwnerDetails(items.get(position).getProjectId());
    }

    @Override
    public void setStatusType(String type) {
        // Stores the type before loading, because loadStatistics reads statusType from the field.
        this.statusType = type;
        String startDate = "";
        String endDate = "";
        if ("3".equals(type)) {
            startDate = this.startDate;
            endDate = this.endDate;
        }
        loadStatistics(startDate, endDate);
    }

    @Override
    public void setEndDate(String endDate) {
        this.endDate = endDate;
        loadStatistics(startDate, endDate);
    }

    @Override
    public void setStartDate(String startDate) {
        this.startDate = startDate;
        loadStatistics(startDate, endDate);
    }

    /**
     * Index 0 opens project owner, 1 to 9 open the customer list with the current filter, and
     * anything else, including 10 to 13, opens commission. For example, tab 4 opens the customer
     * list and the fragment sends position 3.
     */
    @Override
    public void selectTab(int index) {
        if (index == 0) {
            getView().openProjectOwner();
        } else if (index > 0 && index < 10) {
            getView().openCustomerList(index, statusType, startDate, endDate);
        } else {
            getView().openCommission(index);
        }
    }

    @Override
    public int getPageSize() {
        return Integer.MAX_VALUE;
    }

    public CustomerOverviewView getView() {
        return (CustomerOverviewView) view;
    }

    /**
     * Dates are sent with dashes turned into dots, so yyyy-MM-dd becomes yyyy.MM.dd, and empty
     * strings stay empty. Results only update the existing grid through full=false.
     */
    public final void loadStatistics(String startDate, String endDate) {
        repository.submitRecord(startDate.replace("-", "."), endDate.replace("-", "."), statusType)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<AccountStats>(view) {
                    @Override
                    public void accept(AccountStats stats) throws Exception {
                        super.accept(stats);
                        getView().showStatistics(stats, false);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public boolean isPagingEnabled() {
        return false;
    }

    /**
     * User info, statistics and the list are requested one after another without waiting, so their
     * responses can arrive in any order.
     */
    @Override
    public void refresh() {
        AccountRouter.getService().getUserInfo()
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<Account>() {
                    @Override
                    public void accept(Account body) throws Exception {
                        super.accept(body);
                        getView().showUserInfo(body);
                    }
                }, new ErrorConsumer(view));

        String startDate = "";
        String endDate = "";
        if ("3".equals(statusType)) {
            startDate = this.startDate;
            endDate = this.endDate;
        }
        loadStatistics(startDate, endDate);

        super.refresh();
    }
}

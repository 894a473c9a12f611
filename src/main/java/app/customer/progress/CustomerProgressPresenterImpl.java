/*
 * Loads pages of visit records for one progress type, using a parameter map that setQuery builds
 * and search updates. The fragment calls setQuery before start, so the first load already carries
 * the type and parameters. A title is derived per type and sent with the customer's details when a
 * record's phone is toggled on.
 */
package app.customer.progress;

import androidx.fragment.app.Fragment;

import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.PagedResult;
import app.data.model.VisitRecord;
import app.data.api.ApiSource;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;

import g.t.a.g_2;

import java.util.HashMap;
import java.util.Map;

public class CustomerProgressPresenterImpl extends BaseListPresenter<VisitRecord> implements
        CustomerProgressPresenter {

    public int type;
    public String title;
    public final ApiSource dataSource;
    public final Map<String, String> params;

    public CustomerProgressPresenterImpl(CustomerProgressView view, ApiSource source) {
        super(view);
        this.dataSource = source;
        params = new HashMap<>();
    }

    @Override
    public void loadData() {
        // Each page request sends the current type, page, page size and the whole params map.
        // After the base consumers run, success passes the page to onLoadSuccess and failure calls
        // onLoadError.
        dataSource.fetchList(type, page, getPageSize(), params).
                compose(new LoadingTransformer<>(view, false)).as(g_2.a((Fragment) view)).b(new ResponseConsumer<PagedResult<VisitRecord>>(view) {
            @Override
            public void accept(PagedResult<VisitRecord> visitRecordPagedResult) throws Exception {
                super.accept(visitRecordPagedResult);
                onLoadSuccess(visitRecordPagedResult);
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
        refresh();
    }

    @Override
    public void setQuery(int type, String tag, String startDate, String endDate, String searchName,
                         String projectId) {
        // Role type 1 gets the personal wording of each title; every other role gets the general
        // progress wording. Types other than 0, 10, 20, 50 and 60 leave the title as it was, which
        // is null on a fresh presenter.
        boolean isEx = 1 == Account.normalizeType(Integer.parseInt(AccountRouter.getService()
                .getAccount().getRole()));
        this.type = type;
        switch (type) {
            case 0:
                title = isEx ? "我的业务失效列表" : "业务进度失效列表";
                break;
            case 10:
                title = isEx ? "我的业务报备列表" : "业务进度报备列表";
                break;
            case 20:
                title = isEx ? "我的业务到访列表" : "业务进度到访列表";
                break;
            case 50:
                title = isEx ? "我的业务认筹列表" : "业务进度认筹列表";
                break;
            case 60:
                title = isEx ? "我的业务成交列表" : "业务进度成交列表";
                break;
        }
        // Null arguments are skipped, so an earlier value for that key stays in params; empty
        // strings are stored.
        if (null != tag) {
            params.put("tag", tag);
        }
        if (null != startDate) {
            // Dates are sent with dots instead of dashes, so yyyy-MM-dd becomes yyyy.MM.dd.
            params.put("startDate", startDate.replace("-", "."));
        }
        if (null != endDate) {
            params.put("endDate", endDate.replace("-", "."));
        }
        if (null != searchName) {
            params.put("searchName", searchName);
        }
        if (null != projectId) {
            params.put("projectId", projectId);
        }
    }

    @Override
    public void toggleChecked(VisitRecord item) {
        // Nothing is sent when the toggle turns the number off, and the response string goes only
        // to the base consumer.
        if (item.isSelected()) {
            dataSource.fetchUrl(title, item.getCustomerId(), item.getCustomerName(), item
                    .getCustomerPhone()).compose(new LoadingTransformer<>(view)).
                    as(g_2.a((Fragment) view)).b(new ResponseConsumer<String>(view) {
                @Override
                public void accept(String s) throws Exception {
                    super.accept(s);
                }
            }, new ErrorConsumer(view));
        }
    }

    @Override
    public void search(String text) {
        // Only a role type 2 account updates searchName; for other roles the list refreshes with
        // the name set by setQuery.
        if (2 == Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount
                ().getRole()))) {
            params.put("searchName", text);
        }
        refresh();
    }
}

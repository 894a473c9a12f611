/*
 * Loads progress records page by page for one list and turns server notices into VisitRecord rows.
 * setFilter and setSearchCriteria write into a shared filterParams map. loadData then picks one of
 * two requests by identity: the review request sends the whole map, and the originate request
 * sends only status and type. Both copy each CustomerNotice field by field into a VisitRecord and
 * show loading through LoadingTransformer. They pass results to onLoadSuccess and failures to
 * onLoadError.
 */
package app.shop.progress;

import androidx.fragment.app.Fragment;

import app.data.model.CustomerNotice;
import app.data.model.PagedResult;
import app.data.model.VisitRecord;
import app.project.remote.ProjectSource;
import app.project.remote.ResponseMapper;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;

import g.t.a.g_2;

import io.reactivex.Observable;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProgressPresenterImpl extends BaseListPresenter<VisitRecord> implements ProgressPresenter {

    /**
     * Remote source for both notice requests; set once in the constructor.
     */
    public final ProjectSource repository;

    /**
     * Query parameters shared by both loads. It starts with type "2" until setFilter replaces it,
     * and search keys stay in the map once set.
     */
    public HashMap<String, String> filterParams;

    /**
     * Chooses the request in loadData, "review" or "originate"; setFilter must set it before the
     * first load, since loadData calls equals on it.
     */
    public String identity;

    public ProgressPresenterImpl(ProgressView view, ProjectSource repository) {
        super(view);
        this.repository = repository;
        filterParams = new HashMap<>();
        filterParams.put("type", "2");
    }

    @Override
    public void setFilter(int position, String identity, int type) {
        this.identity = identity;
        // The tab index is zero-based and status is one-based: position 0 gives 0 + 1 = 1 and then
        // "1", because the int sum is taken before the empty string is appended.
        filterParams.put("status", position + 1 + "");
        filterParams.put("type", String.valueOf(type));
    }

    @Override
    public void loadData() {
        // Any other identity starts no request, yet the ResponseMapper event below is still
        // posted.
        if (identity.equals("review"))
            loadReview();
        else if (identity.equals("originate"))
            loadOriginate();
        // Posted on every loadData call right after a request is started, not when that request
        // finishes.
        EventBus.getDefault().post(new ResponseMapper());
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Loads the first page as soon as the presenter subscribes, so the filter must already be
        // in place.
        refresh();
    }

    @Override
    public void setSearchCriteria(String tag, String start, String end, String projectId) {
        // Only loadReview sends these keys, since loadOriginate reads just status and type from
        // the map.
        filterParams.put("tag", tag);
        filterParams.put("startDate", start);
        filterParams.put("endDate", end);
        filterParams.put("projectId", projectId);
    }

    public ProgressView getProgressView() {
        return (ProgressView) view;
    }

    //获取审核进度
    public final void loadReview() {
        // page and getPageSize come from BaseListPresenter and choose which page to fetch.
        Observable<PagedResult<CustomerNotice>> request = repository.getNoticesByFilter(filterParams, page, getPageSize());
        // Copies ten fields of each notice plus the total into a new paged result; an empty row
        // list gives an empty result that keeps the server total.
        Observable<PagedResult<VisitRecord>> voResult = request.map(notices -> {
            PagedResult<VisitRecord> visits = new PagedResult<>();
            List<VisitRecord> rows = new ArrayList<>();
            for (int i = 0; i < notices.getRows().size(); i++) {
                VisitRecord visit = new VisitRecord();
                visit.setStatus(notices.getRows().get(i).getStatus());
                visit.setCustomerId(notices.getRows().get(i).getCustomerId());
                visit.setCustomerImg(notices.getRows().get(i).getCustomerImg());
                visit.setCustomerName(notices.getRows().get(i).getCustomerName());
                visit.setDate(notices.getRows().get(i).getDate());
                visit.setIsRead(notices.getRows().get(i).getIsRead());
                visit.setPreparationId(notices.getRows().get(i).getPreparationId());
                visit.setProjectName(notices.getRows().get(i).getProjectName());
                visit.setRelatedData(notices.getRows().get(i).getRelatedData());
                visit.setCustomerPhone(notices.getRows().get(i).getCustomerPhone());
                rows.add(visit);
            }
            visits.setTotal(notices.getTotal());
            visits.setRows(rows);
            return visits;
        });
        // The view is cast to Fragment here, so this presenter must be built with a Fragment view
        // such as ProgressListFragment.
        voResult.compose(new LoadingTransformer<>(view, false)).as(g_2.a((Fragment) view)).b(new ResponseConsumer<PagedResult<VisitRecord>>(view) {
            @Override
            public void accept(PagedResult<VisitRecord> result) throws Exception {
                super.accept(result);
                ProgressPresenterImpl.this.onLoadSuccess(result);
                // Here the empty layout is shown after onLoadSuccess; loadOriginate shows it
                // before.
                if (result.getRows().size() == 0) {
                    getProgressView().showEmpty();
                }
            }
        }, new ErrorConsumer(view) {
            @Override
            public void accept(Throwable t) throws Exception {
                super.accept(t);
                // Lets the base error consumer handle the throwable first, then tells the list
                // presenter the load failed.
                ProgressPresenterImpl.this.onLoadError();
            }
        });
    }

    //获取起草进度
    public final void loadOriginate() {
        // Status and type are passed as separate arguments, so tag, dates and projectId are not
        // sent on this path.
        Observable<PagedResult<CustomerNotice>> request = repository.getNotices(filterParams.get("status"), filterParams.get("type"), page, getPageSize());
        Observable<PagedResult<VisitRecord>> projectResult = request.map(notices -> {
            PagedResult<VisitRecord> visits = new PagedResult<>();
            List<VisitRecord> rows = new ArrayList<>();
            for (int i = 0; i < notices.getRows().size(); i++) {
                VisitRecord visit = new VisitRecord();
                visit.setStatus(notices.getRows().get(i).getStatus());
                visit.setCustomerId(notices.getRows().get(i).getCustomerId());
                visit.setCustomerImg(notices.getRows().get(i).getCustomerImg());
                visit.setCustomerName(notices.getRows().get(i).getCustomerName());
                visit.setDate(notices.getRows().get(i).getDate());
                visit.setIsRead(notices.getRows().get(i).getIsRead());
                visit.setPreparationId(notices.getRows().get(i).getPreparationId());
                visit.setProjectName(notices.getRows().get(i).getProjectName());
                visit.setRelatedData(notices.getRows().get(i).getRelatedData());
                visit.setCustomerPhone(notices.getRows().get(i).getCustomerPhone());
                rows.add(visit);
            }
            visits.setTotal(notices.getTotal());
            visits.setRows(rows);
            return visits;
        });
        projectResult.compose(new LoadingTransformer<>(view, false)).as(g_2.a((Fragment) view)).b(new ResponseConsumer<PagedResult<VisitRecord>>(view) {
            @Override
            public void accept(PagedResult<VisitRecord> result) throws Exception {
                super.accept(result);
                if (result.getRows().size() == 0) {
                    getProgressView().showEmpty();
                }
                ProgressPresenterImpl.this.onLoadSuccess(result);
            }
        }, new ErrorConsumer(view) {
            @Override
            public void accept(Throwable t) throws Exception {
                super.accept(t);
                ProgressPresenterImpl.this.onLoadError();
            }
        });
    }
}

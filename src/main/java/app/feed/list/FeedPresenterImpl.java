/*
 * Turns the screen type into a request type and filter pair that drives list loading, title choice
 * and mark-read calls. setMode must run before start, which sets the title, applies the
 * empty-banner flag and refreshes. Pages come from fetchProjectList through the base list hooks.
 * reload sends a read request and, on success, calls back the view to mark one item or all items
 * read.
 */
package app.feed.list;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import com.app.main.client.R;
import app.data.model.Notification2;
import app.data.model.PagedResult;
import app.project.api3.ProjectApi;
import app.account.model.Account;
import app.account.api.AccountRouter;

public class FeedPresenterImpl extends BaseListPresenter<Notification2> implements FeedPresenter {

    public final ProjectApi feedRepository;

    public int requestType;

    public String requestFilter;

    public boolean emptyHidden;

    public FeedPresenterImpl(FeedView view, ProjectApi repository) {
        super(view);
        this.feedRepository = repository;
    }


    /**
     * Mapping: type 5 gives (2, ""); type 3 with the flag gives (3, ""), without it (1, "3"); type
     * 4 for role 2 gives (4, ""); any other case gives (1, type as text). For example, type 8
     * gives (1, "8").
     */
    @Override
    public void setMode(int type, boolean gson) {
        emptyHidden = gson;
        int role = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        if (5==type) {
            requestType = 2;
            requestFilter = "";
        } else {

            if (3 == type) {
                if (gson) {
                    requestType = 3;
                    requestFilter = "";
                } else {
                    requestType = 1;
                    requestFilter = "3";
                }
            } else {

                if (4 == type) {
                    if (role==2) {
                        requestType = 4;
                        requestFilter = "";
                    } else {
                        requestType = 1;
                        requestFilter = "" + type;
                    }
                } else {
                    requestType = 1;
                    requestFilter = "" + type;
                }
            }
        }
    }

    @Override
    public void loadData() {
        // page and getPageSize come from the base presenter. Success is passed to onLoadSuccess,
        // and failure to onLoadError after ErrorConsumer has handled it.
        feedRepository.fetchProjectList(requestType, requestFilter, page, getPageSize())
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<Notification2>>(view) {
                    @Override
                    public void accept(PagedResult<Notification2> notificationPagedResult) throws Exception {
                        super.accept(notificationPagedResult);
                        onLoadSuccess(notificationPagedResult);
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
        // An empty filter picks the title from requestType. Filters not listed here, such as "5",
        // leave the title unchanged.
        switch (requestFilter) {
            case "":
                if (requestType == 4) {
                    getFeedView().setTitle(R.string.customer_progress_title);
                } else if (requestType == 3) {
                    getFeedView().setTitle(R.string.loan_mgr_title);
                } else  if (requestType == 2) {
                    getFeedView().setTitle(R.string.message_list_title);
                }
                break;
            case "1":
                getFeedView().setTitle(R.string.home_title);
                break;
            case "2":
                getFeedView().setTitle(R.string.project_mgr_title);
                break;
            case "3":
                getFeedView().setTitle(R.string.loan_mgr_title);
                break;
            case "4":
                getFeedView().setTitle(R.string.salesman_activity_title);
                break;
            case "8":
                getFeedView().setTitle(R.string.node_remind_title);
                break;
        }
        getFeedView().setEmptyHidden(emptyHidden);
        refresh();
    }

    @Override
    public void refreshAll() {
        reload("", true);
    }

    @Override
    public void reload(String id, boolean force) {
        // When forced, the type is the filter if it is non-empty, otherwise requestType. For
        // example, (1, "3") sends "3" and (4, "") sends "4". A non-forced call sends "".
        String type = force ? String.valueOf(TextUtils.isEmpty(requestFilter) ? requestType : requestFilter) : "";
        feedRepository.fetchProject(type, id)
                .compose(new LoadingTransformer<>(TextUtils.isEmpty(id) ? view : null, false))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<Notification2>(TextUtils.isEmpty(id) ? view : null) {
                    @Override
                    public void accept(Notification2 ignore) throws Exception {
                        super.accept(ignore);
                        // The response body is ignored; the id alone decides whether all rows or
                        // one row are marked read.
                        if (TextUtils.isEmpty(id)) {
                            getFeedView().markAllRead();
                        } else {
                            getFeedView().markItemRead(id);
                        }
                    }
                }, new ErrorConsumer(TextUtils.isEmpty(id) ? view : null));
    }

    public FeedView getFeedView() {
        return (FeedView) view;
    }
}

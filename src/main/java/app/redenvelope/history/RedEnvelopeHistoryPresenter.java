/*
 * Loads red-envelope usage records for one tab and reloads when the date type or search keyword
 * changes. The filters live in fields: setDateType and setSearchKeyword each store their value and
 * then call refresh, and onStart makes the first refresh. loadData sends the current fields to the
 * model and passes the result to the inherited onLoadSuccess or onLoadError.
 */
package app.redenvelope.history;

import androidx.fragment.app.Fragment;

import app.ArrayRes;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.PageData;
import app.mvp.list.BaseListPresenter;
import app.data.model.PagedResult;
import app.data.model.RedBagUseRecord;
import app.redenvelope.history.model.RedEnvelopeHistoryModel;

public class RedEnvelopeHistoryPresenter extends BaseListPresenter<RedBagUseRecord> implements RedEnvelopeHistoryView {
    public int dateType;
    public int pageNumber;
    public String searchKeyword;

    public final RedEnvelopeHistoryModel historyModel;

    public RedEnvelopeHistoryPresenter(RedEnvelopeHistoryListView view, RedEnvelopeHistoryModel historyModel) {
        super(view);
        this.historyModel = historyModel;
        // Defaults to the first entry of history_date_type_values, and the view must be a Fragment
        // so its resources can be read here.
        dateType = ((Fragment) getView()).getResources().getIntArray(ArrayRes.history_date_type_values)[0];
    }

    /**
     * These static helpers let the anonymous consumers call the inherited load callbacks.
     */
    public static void handleLoadSuccess(RedEnvelopeHistoryPresenter presenter, PageData data) {
        presenter.onLoadSuccess(data);
    }

    public static void handleLoadError(RedEnvelopeHistoryPresenter presenter) {
        presenter.onLoadError();
    }

    @Override
    public void loadData() {
        // Arguments are positional: the tab-based pageNumber, dateType, the keyword (null until a
        // search event arrives), then the inherited page value and getMaxPages().
        historyModel.queryHistory(pageNumber, dateType, searchKeyword, page, getMaxPages())
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<RedBagUseRecord>>(view) {
                    @Override
                    public void accept(PagedResult<RedBagUseRecord> pagedResult) throws Exception {
                        super.accept(pagedResult);

                        RedEnvelopeHistoryPresenter.handleLoadSuccess(
                                RedEnvelopeHistoryPresenter.this,
                                pagedResult
                        );
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        super.accept(t);

                        // The error path mirrors the success path: base handling runs first, then
                        // the list callback.
                        RedEnvelopeHistoryPresenter.handleLoadError(RedEnvelopeHistoryPresenter.this);
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        refresh();
    }

    @Override
    public void setDateType(int dateType) {
        this.dateType = dateType;
        refresh();
    }

    @Override
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
        refresh();
    }

    public RedEnvelopeHistoryListView getView() {
        return (RedEnvelopeHistoryListView) view;
    }

    @Override
    public void setPageNumber(int pageNumber) {
        // Stores the tab index plus one, so tab 0 queries with 1.
        this.pageNumber = pageNumber + 1;
    }

    @Override
    public boolean isPagingEnabled() {
        // Turns off load-more paging for this list.
        return false;
    }

    // everything is loaded in one request
    public int getMaxPages() {
        return Integer.MAX_VALUE;
    }
}

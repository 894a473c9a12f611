/*
 * Loads the assist records for one red envelope id in a single request and feeds them to the base
 * list presenter. The fragment calls setRedEnvelopeId and then start, which calls refresh.
 * loadData queries the data source, shows loading through LoadingTransformer, and reports success
 * or failure to the base class.
 */
package app.redenvelope.detail;

import androidx.fragment.app.Fragment;

import app.data.model.AssistListResult;
import app.data.model.PagedResult;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.redenvelope.detail.data.RecordDataSource;
import g.t.a.g_2;

public class RecordListPresenter extends BaseListPresenter<AssistListResult.AssistRecord>
        implements RecordListView {

    public final RecordDataSource repository;

    public String redEnvelopeId;

    /**
     * loadData casts the view to Fragment, so the RecordListBaseView passed here must also be a
     * Fragment.
     */
    public RecordListPresenter(RecordListBaseView view, RecordDataSource repository) {
        super(view);
        this.repository = repository;
    }

    @Override
    public void setRedEnvelopeId(String id) {
        this.redEnvelopeId = id;
    }

    @Override
    public void loadData() {
        // The subscription is bound to the hosting fragment
        repository
                .queryRecords(redEnvelopeId)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<AssistListResult.AssistRecord>>(view) {
                           // The base consumer runs first, and then onLoadSuccess hands the whole
                           // result to the list logic.
                           @Override
                           public void accept(PagedResult<AssistListResult.AssistRecord> result)
                                   throws Exception {
                               super.accept(result);
                               onLoadSuccess(result);
                           }
                       },
                        new ErrorConsumer(view) {
                            // After the base error handling, onLoadError lets the list logic react
                            // to the failure.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                super.accept(throwable);
                                onLoadError();
                            }
                        });
    }

    /**
     * Answers false; the first load comes from the explicit refresh call in start.
     */
    @Override
    public boolean isAutoRefresh() {
        return false;
    }

    @Override
    public void start() {
        super.start();
        refresh();
    }

}

/*
 * Feeds the red envelope detail view, either from a record given through setEnvelope or, when none
 * was given, from the repository by id. setEnvelope must be called before start, since start reads
 * both fields once to choose its path.
 */
package app.redenvelope.detail2;

import androidx.fragment.app.Fragment;

import app.data.model.RedBagUseRecord;
import app.redenvelope.detail.repo.RedEnvelopeRepository;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import g.t.a.g_2;

public class RedEnvelopeDetailPresenterImpl extends BasePresenter2 implements RedEnvelopeDetailPresenter {

    public final RedEnvelopeDetailView view;

    public final RedEnvelopeRepository repository;

    public String redEnvelopeId;
    public RedBagUseRecord envelope;

    public RedEnvelopeDetailPresenterImpl(
            RedEnvelopeDetailView view,
            RedEnvelopeRepository repository) {

        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        super.start();
        if (this.envelope != null) {
            view.showDetail(this.envelope);
            view.showList(this.envelope.getAssistList());
        } else {
            // This branch runs only when the record is null, so redEnvelopeId must have been set.
            // The view must be a Fragment because of the cast below, or a ClassCastException
            // follows.
            repository.fetchEnvelope(this.redEnvelopeId)
                    .compose(new LoadingTransformer<>(view))
                    .as(g_2.a((Fragment) view))
                    .b(new ResponseConsumer<RedBagUseRecord>(view) {
                        @Override
                        public void accept(RedBagUseRecord envelope) throws Exception {
                            // The fetched record is displayed but not saved into the envelope
                            // field, so calling start again fetches again.
                            super.accept(envelope);

                            view.showDetail(envelope);
                            view.showList(envelope.getAssistList());
                        }
                    }, new ErrorConsumer(view));
        }
    }

    @Override
    public void setEnvelope(String redEnvelopeId, RedBagUseRecord envelope) {
        this.redEnvelopeId = redEnvelopeId;
        this.envelope = envelope;
    }
}

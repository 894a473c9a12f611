/*
 * Presenter contract that adds handing in the envelope id and an optional preloaded record before
 * start.
 */
package app.redenvelope.detail2;

import app.data.model.RedBagUseRecord;
import app.mvp.BasePresenter;

public interface RedEnvelopeDetailPresenter extends BasePresenter {
    void setEnvelope(String redEnvelopeId, RedBagUseRecord envelope);
}

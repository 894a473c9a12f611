/*
 * Contract for the detail presenter: set the id, load the list, share.
 */
package app.ui.detail;

import app.mvp.BasePresenter;

public interface DetailPresenter extends BasePresenter {
    void loadDetail();

    void setId(String redEnvelopeId);

    void shareRedEnvelope();
}

/*
 * Presenter contract for the red-envelope dialog: setup with four ids, saving, and two kinds of
 * share.
 */
package app.redenvelope2;

import app.mvp.BasePresenter;

public interface RedEnvelopeShareView extends BasePresenter {

    void init(String redEnvelopeId, String projectId, String webshopId, String projectName);

    void saveImage();

    void shareImage();

    void shareLink();

}

package app.share.ui2;

import h.a.p.d_2;

/**
 * Adapts SharePresenter.runQzoneUpload to d_2; the input is cast to String, so it must be a path
 * string.
 */
public final class QzoneUploadFunction implements d_2 {
    private final SharePresenter presenter;

    public QzoneUploadFunction(SharePresenter sharePresenter) {
        this.presenter = sharePresenter;
    }

    @Override
    public final Object a(Object obj) {
        return this.presenter.runQzoneUpload((String) obj);
    }
}

package app.project.ui;

import h.a.p.d_2;

/**
 * Adapts shareQzoneSync to the one-argument function that runShare applies to the saved image
 * path.
 */
public final class ShareQzoneAction implements d_2 {
    public final ProjectPresenterImpl presenter;

    public ShareQzoneAction(ProjectPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object a(Object file) {
        return this.presenter.shareQzoneSync((String) file);
    }
}

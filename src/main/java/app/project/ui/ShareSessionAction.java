package app.project.ui;

import h.a.p.d_2;

/**
 * Adapts shareSessionSync to the one-argument function that runShare applies to the saved image
 * path.
 */
public final class ShareSessionAction implements d_2 {
    public final ProjectPresenterImpl presenter;

    public ShareSessionAction(ProjectPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object a(Object file) {
        return this.presenter.shareSessionSync((String) file);
    }
}

package app.project.ui;

import h.a.p.d_2;

/**
 * Adapts shareMomentsSync to the one-argument function that runShare applies to the saved image
 * path.
 */
public final class ShareMomentsAction implements d_2 {
    public final ProjectPresenterImpl presenter;

    public ShareMomentsAction(ProjectPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Object a(Object file) {
        return this.presenter.shareMomentsSync((String) file);
    }
}

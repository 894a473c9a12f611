package app.about.ui;

import h.a.p.d_2;

/**
 * Adapts sendQq to the d_2 interface so shareWithLogo can run it on the saved image path.
 */
public final class ShareQqAction implements d_2<String, String> {
    private final AboutPresenterImpl presenter;

    public ShareQqAction(AboutPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final String a(String path) {
        return presenter.sendQq(path);
    }
}

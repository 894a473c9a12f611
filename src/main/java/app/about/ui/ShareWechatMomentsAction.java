package app.about.ui;

import h.a.p.d_2;

/**
 * Adapts sendWechatMoments to d_2; it returns the path it was given, unchanged.
 */
public final class ShareWechatMomentsAction implements d_2<String, String> {
    private final AboutPresenterImpl presenter;

    public ShareWechatMomentsAction(AboutPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final String a(String path) {
        return presenter.sendWechatMoments(path);
    }
}

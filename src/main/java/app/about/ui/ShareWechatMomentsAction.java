package app.about.ui;

import io.reactivex.functions.Function;

/**
 * Adapts sendWechatMoments to Function; it returns the path it was given, unchanged.
 */
public final class ShareWechatMomentsAction implements Function<String, String> {
    private final AboutPresenterImpl presenter;

    public ShareWechatMomentsAction(AboutPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final String apply(String path) {
        return presenter.sendWechatMoments(path);
    }
}

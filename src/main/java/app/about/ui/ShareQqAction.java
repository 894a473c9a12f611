package app.about.ui;

import io.reactivex.functions.Function;

/**
 * Adapts sendQq to the Function interface so shareWithLogo can run it on the saved image path.
 */
public final class ShareQqAction implements Function<String, String> {
    private final AboutPresenterImpl presenter;

    public ShareQqAction(AboutPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final String apply(String path) {
        return presenter.sendQq(path);
    }
}

package app.about.ui;

import io.reactivex.functions.Function;

/**
 * Adapts sendWechatFriend to Function; it returns the path it was given, unchanged.
 */
public final class ShareWechatFriendAction implements Function<String, String> {
    private final AboutPresenterImpl presenter;

    public ShareWechatFriendAction(AboutPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final String apply(String path) {
        return presenter.sendWechatFriend(path);
    }
}

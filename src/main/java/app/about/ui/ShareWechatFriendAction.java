package app.about.ui;

import h.a.p.d_2;

/**
 * Adapts sendWechatFriend to d_2; it returns the path it was given, unchanged.
 */
public final class ShareWechatFriendAction implements d_2<String, String> {
    private final AboutPresenterImpl presenter;

    public ShareWechatFriendAction(AboutPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final String a(String path) {
        return presenter.sendWechatFriend(path);
    }
}

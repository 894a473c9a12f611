package app.share.ui;

import app.base.mvp.BaseView;

public interface ShareDialogView extends BaseView {

    void showQqDialog();

    void showWechatDialog();

    void loadUrl(String url);

    void hideSaveDialog();
}

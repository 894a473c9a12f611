/*
 * View contract SharePresenter calls to open dialogs, load a page and close the save dialog.
 */
package app.share.ui;

import app.mvp.BaseView;

public interface ShareDialogView extends BaseView {

    void showQqDialog();

    void showWechatDialog();

    void loadUrl(String url);

    void hideSaveDialog();
}

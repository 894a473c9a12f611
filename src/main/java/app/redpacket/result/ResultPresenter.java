/*
 * Presenter contract for the red packet result page: loading, icon, share and action clicks, and
 * WeChat auth events.
 */
package app.redpacket.result;

import app.project.repository.CompanyInfoForm;

import app.mvp.BasePresenter;
import app.wechat.AuthEvent;

public interface ResultPresenter extends BasePresenter {

    void loadResult(CompanyInfoForm data, String redPacketId, boolean isHome, boolean isMore,boolean isPartition,boolean isWechat);

    void onIconClick();

    void onShareClick();
    void onActionClick();

    void handleAuth(AuthEvent event);
}

package g.i.a.b.q.upgrade;

import com.app.business.update.bean.AppPackageInfo;
import com.app.common.mvp.base.BaseView;

/**
 * Upgrade screen that hands package info onward and leaves when checking ends.
 */
public interface UpgradeView extends BaseView {

    void showUpgrade(AppPackageInfo appPackageInfo);

    void finishPage();

}

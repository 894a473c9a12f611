/*
 * Callbacks for handing upgrade info to the screen and for leaving it once the check is done.
 */
package g.i.a.b.q.upgrade;

import com.app.business.update.bean.AppPackageInfo;
import app.mvp.BaseView;

public interface UpgradeView extends BaseView {

    void showUpgrade(AppPackageInfo appPackageInfo);

    void finishPage();

}

/*
 * View callbacks through which the about presenter shows results and starts actions.
 */
package app.about.ui;

import app.mvp.BaseView;
import com.app.business.update.bean.AppPackageInfo;

public interface AboutView extends BaseView {
    void showVersion(String version);

    void startUpgradeService(AppPackageInfo info);

    void openUrl(String url);
}

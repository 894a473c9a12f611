/*
 * Upgrade data source backed by the shared API. It reads the app's package name and version name
 * once, at construction, and sends them with every upgrade check.
 */
package g.i.a.b.q.upgrade.model;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import app.api.ApiHolder;
import app.data.model.VersionInfo;
import com.app.business.update.bean.AppPackageInfo;
import app.net.convert.ApiResponseTransformer;

import com.sankuai.waimai.router.Router;

import io.reactivex.Observable;

public class UpgradeDataSourceImpl implements UpgradeDataSource {

    public final String packageName;
    public String versionName;

    public UpgradeDataSourceImpl() {
        // The Application is looked up through the router by the /application path; the cast
        // assumes that lookup returns an Application.
        Application application = (Application) Router.getService(Context.class, "/application");
        packageName = application.getApplicationInfo().packageName;
        // The version stays empty if the package lookup fails.
        versionName = "";
        try {
            versionName = application.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<AppPackageInfo> fetchUpgradeInfo() {
        // Each reply is tagged with check type 1 before it reaches the caller.
        return ApiHolder.INSTANCE.getApi().checkUpgrade("android", packageName, versionName)
                .map(new ApiResponseTransformer<>())
                .doOnNext(appPackageInfo -> appPackageInfo.setCheckType(1));
    }

    @Override
    public Observable<VersionInfo> fetchVersionInfo(String version) {
        return ApiHolder.INSTANCE.getApi().getAreaData(version, "0")
                .map(new ApiResponseTransformer<>());
    }
}

/*
 * Contract for fetching area data relative to a given version and for fetching the app's upgrade
 * info.
 */
package g.i.a.b.q.upgrade.model;

import app.data.model.VersionInfo;
import com.app.business.update.bean.AppPackageInfo;

import io.reactivex.Observable;

public interface UpgradeDataSource {

    Observable<VersionInfo> fetchVersionInfo(String version);

    Observable<AppPackageInfo> fetchUpgradeInfo();
}

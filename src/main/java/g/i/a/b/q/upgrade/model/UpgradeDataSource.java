package g.i.a.b.q.upgrade.model;

import app.data.model.VersionInfo;
import com.app.business.update.bean.AppPackageInfo;

import h.a.f_2;

public interface UpgradeDataSource {

    f_2<VersionInfo> fetchVersionInfo(String version);

    f_2<AppPackageInfo> fetchUpgradeInfo();
}

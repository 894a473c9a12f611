package app.about.data;

import app.data.model.CheckItem;
import com.app.business.update.bean.AppPackageInfo;

import h.a.f_2;

import java.util.List;

/**
 * The remote lookups return f_2 streams, while the version name is returned directly.
 */
public interface AboutDataSource {
    f_2<AppPackageInfo> getUpgradeInfo();

    f_2<List<CheckItem>> getOperatorList();

    String getVersionName();
}

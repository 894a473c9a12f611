package app.about.data;

import app.data.model.CheckItem;
import com.app.business.update.bean.AppPackageInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * The remote lookups return Observable streams, while the version name is returned directly.
 */
public interface AboutDataSource {
    Observable<AppPackageInfo> getUpgradeInfo();

    Observable<List<CheckItem>> getOperatorList();

    String getVersionName();
}

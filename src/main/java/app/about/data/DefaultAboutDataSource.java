/*
 * Supplies the about screen's data from three sources: the installed version name, an upgrade
 * check and a role-specific operator list. The constructor reads the package name and version
 * once, and the upgrade request reuses both, while the operator list reads the current account on
 * each call.
 */
package app.about.data;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import app.account.api.AccountRouter;
import app.account.model.Account;
import app.api.ApiHolder;
import app.data.model.CheckItem;
import app.net.convert.ApiResponseTransformer;
import com.app.business.update.bean.AppPackageInfo;

import com.sankuai.waimai.router.Router;

import io.reactivex.Observable;

import java.util.List;

public class DefaultAboutDataSource implements AboutDataSource {
    private final String packageName;
    private String versionName;

    /**
     * If the package manager cannot find this package, the exception is only printed and
     * versionName stays at the empty value set just above.
     */
    public DefaultAboutDataSource() {
        Application app = (Application) Router.getService(Context.class, "/application");

        packageName = app.getApplicationInfo().packageName;
        versionName = "";
        try {
            versionName = app.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public Observable<AppPackageInfo> getUpgradeInfo() {
        return ApiHolder.INSTANCE.getApi().checkUpgrade("android", packageName, versionName)
                .map(new ApiResponseTransformer<>())
                .doOnNext(info -> info.setCheckType(1));
    }

    @Override
    public Observable<List<CheckItem>> getOperatorList() {
        String accountId = AccountRouter.getService().getAccount().getId();
        // Integer.parseInt throws NumberFormatException if the account role is not numeric, before
        // any request is made.
        int type = Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole()));
        String role = "";
        switch (type) {
            case 3:
                role = "operation_zy";
                break;
            case 2:
                role = "operation_za";
                break;
            case 1:
                role = "operation_jjr";
                break;
            // Any other normalized type, such as 0, sends an empty role string to the dictionary
            // request.
            default:
                break;
        }
        return ApiHolder.INSTANCE.getApi().getDictList(accountId, role)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public String getVersionName() {
        return versionName;
    }
}

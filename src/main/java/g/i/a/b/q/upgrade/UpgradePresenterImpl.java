/*
 * Startup sequence that fetches area data for the locally stored dictionary version and rewrites
 * the cached area file when the version differs. It then fetches upgrade info and passes it to the
 * view. Any failure along the way is replaced by an empty AppPackageInfo, so the view's finishPage
 * runs whether or not the checks succeed. The work is subscribed on the IO scheduler.
 */
package g.i.a.b.q.upgrade;

import androidx.fragment.app.Fragment;

import app.data.model.VersionInfo;
import app.prefs.CityPrefs;
import g.i.a.b.q.upgrade.model.UpgradeDataSource;
import com.app.business.update.bean.AppPackageInfo;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.ResponseConsumer;
import app.util.StreamUtils;

import io.reactivex.Observable;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import io.reactivex.schedulers.Schedulers;

public class UpgradePresenterImpl extends BasePresenter2 implements UpgradePresenter {

    public final UpgradeView view;
    public final UpgradeDataSource dataSource;

    public UpgradePresenterImpl(UpgradeView view, UpgradeDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    private void saveArea(VersionInfo versionInfo) throws Exception {
        // The file is written only when the server's version differs from the saved one. The saved
        // version is updated after the copy, so a failed copy keeps the old version recorded.
        if (!CityPrefs.getAreaDictVersion().equals(versionInfo.getVersion())) {
            File dir = new File(String.valueOf(((Fragment) view).getContext().getFilesDir()));
            if (!dir.exists()) dir.mkdirs();

            // The target is area.json in the app's internal files directory.
            File file = new File(dir.getAbsolutePath() + "/" + "area.json");
            if (!file.exists()) file.createNewFile();

            StreamUtils.copy(new ByteArrayInputStream(versionInfo.getJson().getBytes()), new FileOutputStream(file));
            CityPrefs.setAreaDictVersion(versionInfo.getVersion());
        }
    }

    private Observable<AppPackageInfo> fetchUpgrade(VersionInfo versionInfo) throws Exception {
        return dataSource.fetchUpgradeInfo();
    }

    @Override
    public void subscribe() {
        super.subscribe();
        dataSource.fetchVersionInfo(CityPrefs.getAreaDictVersion())
                .doOnNext(this::saveArea)
                .flatMap(this::fetchUpgrade)
                .doOnNext(view::showUpgrade)
                .onErrorResumeNext((Throwable throwable) -> Observable.just(new AppPackageInfo()))
                .subscribeOn(Schedulers.io())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<AppPackageInfo>() {
                    @Override
                    public void accept(AppPackageInfo appPackageInfo) throws Exception {
                        // Runs after either real upgrade info or the empty fallback.
                        super.accept(appPackageInfo);
                        view.finishPage();
                    }
                }, new ErrorConsumer());
    }
}

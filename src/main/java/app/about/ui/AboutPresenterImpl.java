/*
 * Drives the about screen by turning view actions into RxJava pipelines over AboutDataSource and
 * sending the results back to AboutView. The share actions download a logo image into shareDir and
 * pass the saved path to a share Function, such as ShareQqAction, which calls back into the
 * matching send method. The share title and content strings are read from the view once, when the
 * presenter is built.
 */
package app.about.ui;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.about.data.AboutDataSource;
import app.data.model.CheckItem;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import com.app.business.update.bean.AppPackageInfo;
import app.upload.ImageSaveTransformer;
import app.lib.feature.wechat.FileStorage;
import app.util.StreamUtils;

import g.t.a.g_2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.List;
import io.reactivex.schedulers.Schedulers;

public class AboutPresenterImpl extends BasePresenter2 implements AboutPresenter {
    private final AboutView view;
    private final AboutDataSource dataSource;
    private final String shareDir;
    private final String shareTitle;
    private final String shareContent;

    public AboutPresenterImpl(AboutView view, AboutDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
        // The view must be an attached Fragment here. getExternalFilesDir returns null when shared
        // storage is unavailable, and shareDir then stays null.
        this.shareDir = StreamUtils.shareDirPath(((Fragment) view).getContext());
        this.shareTitle = ((Fragment) view).getString(StringRes.app_share_title);
        this.shareContent = ((Fragment) view).getString(StringRes.share_content);
    }

    @Override
    public void checkUpgrade() {
        // The upgrade request runs on the io scheduler, and a received package info is passed to
        // the view, which starts the upgrade service.
        dataSource.getUpgradeInfo()
                .subscribeOn(Schedulers.io())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<AppPackageInfo>() {
                    @Override
                    public void accept(AppPackageInfo info) throws Exception {
                        super.accept(info);
                        view.startUpgradeService(info);
                    }
                }, new ErrorConsumer());
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // The version comes back from the data source synchronously, so it is shown as soon as the
        // presenter subscribes.
        view.showVersion(dataSource.getVersionName());
    }


    @Override
    public void shareWechatFriend() {
        shareWithLogo(new ShareWechatFriendAction(this));
    }

    @Override
    public void shareWechatMoments() {
        shareWithLogo(new ShareWechatMomentsAction(this));
    }

    @Override
    public void openOperatorPage() {
        dataSource.getOperatorList().compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<CheckItem>>() {
                    @Override
                    public void accept(List<CheckItem> checkItems) throws Exception {
                        super.accept(checkItems);
                        // Only the first item's key is used as the URL to open; a null or empty
                        // list opens nothing.
                        if (null != checkItems && checkItems.size() > 0) {
                            view.openUrl(checkItems.get(0).getKey());
                        }
                    }
                }, new ErrorConsumer());
    }

    @Override
    public void shareQq() {
        shareWithLogo(new ShareQqAction(this));
    }


    /**
     * The action's return value is discarded by doOnNext, so only its side effect counts. If the
     * share throws, the error goes to ErrorConsumer and ResponseConsumer gets nothing.
     */
    public final void shareWithLogo(Function<String, String> action) {
        Observable.just("http://share.example:88/app/static/common/images/logo.png")
                .compose(new ImageSaveTransformer(shareDir))
                .doOnNext(action::apply)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(view),
                        new ErrorConsumer(view));
    }

    private String doShareWechatFriend(String path) throws Exception {
        FileStorage.sendToWechatFriend(shareTitle, shareContent,
                "http://share.example:88/app/static/down/index.html", path);//在微信界面
        return path;
    }

    private String doShareQq(String path) throws Exception {
        FileStorage.sendToQq(shareTitle, shareContent,
                "http://share.example:88/app/static/down/index.html", path);// 在qq界面
        return path;
    }

    private String doShareWechatMoments(String path) throws Exception {
        FileStorage.sendToWechatMoments(shareTitle, shareContent,
                "http://share.example:88/app/static/down/index.html", path);// 在朋友圈
        return path;
    }

    /**
     * Any exception from the share call, checked ones included, is rethrown unchanged, so it can
     * leave a Function that does not declare it.
     */
    public String sendWechatFriend(String path) {
        try {
            doShareWechatFriend(path);
            return path;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String sendQq(String path) {
        try {
            doShareQq(path);
            return path;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public String sendWechatMoments(String path) {
        try {
            doShareWechatMoments(path);
            return path;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows the given throwable unchanged without declaring checked exceptions.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and not checked at run time, so the original throwable is thrown
        // as it is.
        throw (T) thrown;
    }
}

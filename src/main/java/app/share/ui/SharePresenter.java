/*
 * Carries out sharing for a ShareDialogView. setShareParams stores the share type, the article and
 * a share directory, and subscribe then loads the poster link into the view. share picks a route
 * from the type. Most routes run the article's shareIcon through ImageSaveTransformer into the
 * share directory and hand the emitted path to a platform helper inside doOnNext. shareQzone
 * instead passes the icon string itself to ShareLauncher, and savePicture runs the long-pressed
 * image URL through the same transformer into StreamUtils.saveImageToGallery.
 */
package app.share.ui;

import androidx.fragment.app.Fragment;

import app.account.api.AccountRouter;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.ShareArticle;
import app.lib.feature.tencent.ShareLauncher;
import app.lib.feature.wechat.FileStorage;
import app.preview.res.ids.StringRes;
import app.share.model.ShareDataSource;
import app.upload.ImageSaveTransformer;
import app.net.NetworkClient;
import app.util.StreamUtils;

import g.t.a.g_2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;

public class SharePresenter extends BasePresenter2 implements ShareView {

    private final ShareDialogView view;

    private int shareType;
    private ShareArticle shareParams;
    /**
     * Derived from the fragment's context in setShareParams; every ImageSaveTransformer here is
     * given it.
     */
    private String shareDir;
    /**
     * Set from the last long-pressed image's URL; savePicture uses it as its input.
     */
    private String shareTitle;

    public SharePresenter(ShareDialogView view, ShareDataSource repository) {
        this.view = view;
    }

    private void shareFile(String path) throws Exception {
        StreamUtils.saveImageToGallery(((Fragment) view).getContext(), path);
    }

    @Override
    public void setShareTitle(String title) {
        this.shareTitle = title;
    }

    @Override
    public void share() {
        // Type 1 opens the WeChat dialog, 2 the QQ dialog and 3 shares directly; any other value
        // does nothing.
        switch (shareType) {
            case 1:
                view.showWechatDialog();
                break;
            case 2:
                view.showQqDialog();
                break;
            case 3:
                shareDirectly();
                break;
        }
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Needs shareParams to be set already, since posterLink reads its id; the link goes
        // through NetworkClient.serverUrl before it is loaded.
        view.loadUrl(NetworkClient.serverUrl(posterLink()));
    }

    /** The user's poster page on the share host: the link a share sends. */
    private String posterLink() {
        // The user id is read from the account on every call, so each share uses the current
        // account.
        return "http://share.example:88/expandingCustomersDetail?userId=" +
                AccountRouter.getService().getAccount().getUserId() + "&talkToolId=" + shareParams.getId();
    }

    @Override
    public void setShareParams(int shareType, ShareArticle shareParams) {
        this.shareType = shareType;
        this.shareParams = shareParams;
        shareDir = StreamUtils.shareDirPath(((Fragment) view).getContext());
    }

    @Override
    public void savePicture() {
        Observable<String>
                flowable = Observable.just(shareTitle)
                .compose(new ImageSaveTransformer(shareDir))
                .doOnNext(path -> shareFile(path));
        // The save dialog is hidden whether the save succeeds or fails, and each outcome shows its
        // own toast.
        flowable.compose(new LoadingTransformer<>(view))
                .as(g_2.a(((Fragment) view)))
                .b(new ResponseConsumer<String>(view) {
                    @Override
                    public void accept(String path) throws Exception {
                        super.accept(path);
                        view.showToastById(StringRes.saveSuccessText);
                        view.hideSaveDialog();
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        view.showToastById(StringRes.loadErrorText);
                        view.hideSaveDialog();
                    }
                });
    }

    @Override
    public void shareWechatFriend() {
        shareWithMapper(WechatPathMapper.instance);
    }

    @Override
    public void shareWechatMoments() {
        shareWithMapper(MomentsPathMapper.instance);
    }

    /** The WeChat sheet's third item: the poster page kept in the WeChat favorites, with the picture. */
    @Override
    public void shareQqZone() {
        shareWithMapper(path -> {
            FileStorage.shareToFavorites(shareParams.getTitle(), shareParams.getContent(), posterLink(), path);
            return path;
        });
    }

   /**
    * doOnNext discards the mapper's return value, so the stream still emits the saved path; an
    * exception thrown by the mapper ends the stream with an error. For example, shareWechatFriend
    * passes WechatPathMapper, which calls prepareWechatPath with that path.
    */
   private void shareWithMapper(final Function<String, String> mapper){
        Observable<String> flowable = Observable.just(shareParams.getShareIcon())
                .compose(new ImageSaveTransformer(shareDir))
                .doOnNext(mapper::apply);
        flowable.compose(new LoadingTransformer<>(view))
                .as(g_2.a(((Fragment) view)))
                .b(new ResponseConsumer<>(view), new ErrorConsumer(view));
    }



    /**
     * Type 3 handles the icon as shareWithMapper does, then sends the emitted path and the article
     * title to ShareHelper.shareImageAndText with the host activity.
     */
    private void shareDirectly() {
        Observable<String>
                flowable = Observable.just(shareParams.getShareIcon())
                .compose(new ImageSaveTransformer(shareDir))
                .doOnNext(path -> app.weibo.share.ShareHelper.shareImageAndText(((Fragment) view).getActivity(), path, shareParams.getTitle()));
        flowable.compose(new LoadingTransformer<>(view))
                .as(g_2.a(((Fragment) view)))
                .b(new ResponseConsumer<>(view), new ErrorConsumer(view));
    }

    @Override
    public void shareQqFriend() {
        shareWithMapper(QqPathMapper.instance);
    }

    @Override
    public void shareQzone() {
        // Unlike the other routes, nothing passes through ImageSaveTransformer: the raw shareIcon
        // string goes into a one-element list, along with the title, the content and the poster
        // link.
        final ArrayList<String> shareList = new ArrayList<>();
        shareList.add(shareParams.getShareIcon());
        ShareLauncher.launchQqShare(((Fragment) view).getActivity(), shareParams.getTitle(), shareParams.getContent(), posterLink(), shareList);
    }

    /**
     * Static helpers reached through the mapper singletons; each forwards the path to one platform
     * call and returns it unchanged.
     */
    static String prepareWechatPath(String path) throws Exception {
        FileStorage.shareImageToFriend(path);
       return  path;
    }

    static String prepareMomentsPath(String path) throws Exception {
        FileStorage.shareImageToMoments(path);
        return  path;
    }

    static String prepareQqPath(String path) throws Exception {
        ShareLauncher.shareImage(null, path);
        return  path;
    }
}

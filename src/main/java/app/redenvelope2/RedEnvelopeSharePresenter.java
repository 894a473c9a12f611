/*
 * Drives the red-envelope share screen. On subscribe it asks the order repository for share
 * images, uses the first path as both the shown cover and the share source, and then sends a
 * share-tracing record. Share image, share link and save do nothing until that path is known; each
 * then runs the path through ImageSaveTransformer with shareDir before it shares or saves. Both
 * share actions compress the file with Luban and log a share record for their channel. The view
 * passed in must also be a Fragment, because most steps cast it to one for resources and context.
 */
package app.redenvelope2;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.ResourceIds;
import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.ErrorInfo;
import app.data.model.IdNamePair;
import app.data.model.ShareImages;
import app.data.model.ShareTracingData;
import app.launcher.ShareChannels;
import app.lib.feature.wechat.FileStorage;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.order.remote.OrderApi;
import app.service.ServiceLocator;
import app.upload.ImageSaveTransformer;
import app.util.StreamUtils;

import g.t.a.g_2;

import io.reactivex.Observable;

import top.zibin.luban.Luban;


public class RedEnvelopeSharePresenter extends BasePresenter2 implements RedEnvelopeShareView {

    public final RedEnvelopeCoverView view;
    public final OrderApi repository;

    /**
     * Directory handed to ImageSaveTransformer; null until init has run.
     */
    public String shareDir;
    public String redEnvelopeId;
    public String projectId;
    public String projectName;
    /**
     * First share image path from the load response; while it is null or empty, every share and
     * save action returns early.
     */
    public String shareUrl;
    /**
     * Built once from the account nickname; used as the tracing record's title and as the
     * share-record title when there is no project.
     */
    public String defaultTitle;

    public RedEnvelopeSharePresenter(RedEnvelopeCoverView view, OrderApi repository) {
        this.view = view;
        this.repository = repository;
        String shopName = AccountRouter.getService().getAccount().getNickname();
        defaultTitle = String.format(((Fragment) view).getString(StringRes.shareTitleFormat), shopName);
    }

    @Override
    public void init(String redEnvelopeId, String projectId, String webshopId, String projectName) {
        this.redEnvelopeId = redEnvelopeId;
        this.projectId = projectId;
        this.projectName = projectName;
        shareDir = StreamUtils.shareDirPath(((Fragment) view).getContext());
    }

    private void saveToGallery(String path) throws Exception {
        StreamUtils.saveImageToGallery(((Fragment) view).getContext(), path);
    }

    @Override
    public void shareImage() {
        // Before the load response arrives, or if it carried no paths, tapping share does nothing.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        shareMiniProgramWithCover();
    }

    /**
     * Shares a mini program using the bundled default cover bitmap, then logs a weChatBuddy
     * record; account u1, project p9 and red envelope r3 give pages/dtil/dtil?a=u1&b=p9&c=r3&d=.
     */
    private void shareMiniProgram(Bitmap cover, String path) throws Exception {
        final String id = AccountRouter.getService().getAccount().getId();
        final String shopName = AccountRouter.getService().getAccount().getNickname();
        String url = "pages/dtil/dtil?a=" + id + "&b=" + projectId + "&c=" + redEnvelopeId + "&d=";

        // without a project the share opens the index page instead of the detail page
        if (TextUtils.isEmpty(projectId)) {
            // An empty project id with u1 and r3 gives pages/index/index?a=u1&b=&c=r3&d=.
            url =  "pages/index/index?a=" + id + "&b=" + projectId + "&c=" + redEnvelopeId + "&d=";
        }

        FileStorage.shareMiniProgram(0,
                "YOUR_MINI_PROGRAM_ID",
                url,
                String.format(((Fragment) view).getString(StringRes.shareTitleFormat), shopName),
                shopName,
                cover);
        recordShare(ShareChannels.weChatBuddy);
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // The request uses the ids stored by init. A null or empty path list leaves shareUrl
        // unset, so no cover is shown and no tracing record is sent.
        repository.fetchCompanyInfo(redEnvelopeId ,projectId)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ShareImages>() {
                    @Override
                    public void accept(ShareImages image) throws Exception {
                        super.accept(image);
                        if (image.getShareImagePaths() != null && image.getShareImagePaths().size() > 0) {
                            // This one path is the shown cover and the source for every later
                            // share or save.
                            shareUrl = image.getShareImagePaths().get(0);
                            view.showCover(image.getShareImagePaths().get(0));
                            sendShareInfo();
                        }
                    }
                }, new ErrorConsumer(view));
    }


    @Override
    public void shareLink() {
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        // Same pipeline as the mini program share, except that the compressed file goes to the
        // timeline share and the record is logged under moments.
        Observable.just(shareUrl)
                .compose(new ImageSaveTransformer(shareDir))
                .map(this::fetchCachedImagePath)
                .doOnNext(path -> {
                    FileStorage.shareToTimeline(path);
                    // Recorded from inside the share step, like the mini program share.
                    recordShare(ShareChannels.moments);
                })
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(view), new ErrorConsumer(view));
    }

    public final void shareMiniProgramWithCover() {
        // The default cover drawable must be a BitmapDrawable, or the cast throws before the
        // pipeline starts.
        Bitmap defaultCover = ((BitmapDrawable) ((Fragment) view).getResources().getDrawable(ResourceIds.defaultShareCover)).getBitmap();
        Observable.just(shareUrl)
                .compose(new ImageSaveTransformer(shareDir))
                .map(this::getCachedImagePath)
                .doOnNext(path -> shareMiniProgram(defaultCover, path))
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(view), new ErrorConsumer(view));
    }

    /**
     * Compresses the saved file with Luban and returns the compressed file's path; Luban's get is
     * synchronous, so it blocks the thread the map step runs on.
     */
    private String getCachedImagePath(String fileName) throws Exception {
        Luban.Builder builder = Luban.with(((Fragment) view).getContext());
        builder.load(fileName);
        return builder.get(fileName)
                .getPath();
    }

    /**
     * Same compression as getCachedImagePath, used by the link share.
     */
    private String fetchCachedImagePath(String fileName) throws Exception {
        Luban.Builder builder = Luban.with(((Fragment) view).getContext());
        builder.load(fileName);
        return builder.get(fileName)
                .getPath();
    }

    /**
     * With no project the record title falls back to defaultTitle; otherwise projectName is used.
     * The red envelope id goes into two argument positions.
     */
    public final void recordShare(String channel) {
        Account account = AccountRouter.getService().getAccount();
        String cityCompany = account.getShopId();
        ShareChannels.requestRecords(
                projectId,
                redEnvelopeId,
                channel,
                redEnvelopeId,
                "6",
                TextUtils.isEmpty(projectId) ? defaultTitle : projectName,
                "",
                cityCompany)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(), new ErrorConsumer());
    }

    /**
     * The account's store and company and the current city must be non-null, or building the
     * record throws before any request is made.
     */
    public final void sendShareInfo() {
        Account account = AccountRouter.getService().getAccount();
        IdNamePair city = ServiceLocator.getService().getCurrentCity();
        ShareTracingData data = new ShareTracingData();

        ShareTracingData.Creator creator = new ShareTracingData.Creator();
        creator.setId(account.getId());
        data.setCreateBy(creator);

        data.setCreateName(account.getNickname());
        data.setIdentity(account.getRole());
        data.setPhone(account.getPhone());
        data.setStoreId(account.getStore().getStoreId());
        data.setStoreName(account.getStore().getStoreName());
        data.setCompanyId(account.getCompany().getCompanyId());
        data.setCompanyName(account.getCompany().getCompanyName());
        data.setCityCompany(city.getId());
        data.setCityCompanyName(city.getName());
        data.setModularId(redEnvelopeId);
        data.setModular("5");

        String type = "5";
        // With project p9 the record gets type 4 and target p9; with no project it gets type 5 and
        // the red envelope id as target.
        if (!TextUtils.isEmpty(projectId)) {
            type = "4";
        }
        data.setType(type);
        data.setProjectName(projectName);
        data.setTitle(defaultTitle);
        data.setTargetId(TextUtils.isEmpty(projectId) ? redEnvelopeId : projectId);
        data.setActivityType("2");

        repository.fetchOrder(data)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ErrorInfo>(view) {
                    @Override
                    public void accept(ErrorInfo info) throws Exception {
                        super.accept(info);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void saveImage() {
        // A success shows saveSuccessText; a failure while saving the file or copying it to the
        // gallery shows loadErrorText after the base error handling.
        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }
        Observable.just(shareUrl)
                .compose(new ImageSaveTransformer(shareDir))
                .doOnNext(this::saveToGallery)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<String>(view) {
                    @Override
                    public void accept(String path) throws Exception {
                        super.accept(path);
                        view.showToastById((app.preview.res.ids.StringRes.saveSuccessText));
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        view.showToastById(app.preview.res.ids.StringRes.loadErrorText);
                    }
                });
    }

}

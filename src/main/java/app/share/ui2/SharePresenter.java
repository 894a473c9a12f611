/*
 * Drives the share screen for one article. init stores the share type, the article and a save
 * directory. start fills in the view's title and video, and onShareRequested routes by type to a
 * dialog, a direct QQ-path share, or a video download saved through ShareHelper. Three of the five
 * dialog actions pass the article's share icon through ImageSaveTransformer and hand each emitted
 * path to a FileStorage share call, using a Function adapter and a run* wrapper. The view must be
 * a Fragment, because its context and activity are reached through a cast.
 */
package app.share.ui2;

import androidx.fragment.app.Fragment;

import app.account.api.AccountRouter;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.ShareArticle;
import app.data.model.ShareLinks;
import app.util.StreamUtils;
import app.net.ProgressListener;
import app.net.ProgressResponseBody;
import app.reward.model.Marker2;
import app.share.api2.ShareHelper;
import app.lib.feature.tencent.ShareLauncher;
import app.lib.feature.wechat.FileStorage;
import app.upload.ImageSaveTransformer;

import g.t.a.g_2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SharePresenter extends BasePresenter2 implements ShareActions {

    private final ShareView view;

    private int shareType;

    private ShareArticle shareUtils;

    /**
     * This is set by init; every download and icon save writes under it.
     */
    private String saveDir;


    public SharePresenter(ShareView view, Marker2 marker) {
        this.view = view;
    }

    @Override
    public void start() {
        super.start();
        view.setTitle(shareType);
        view.showVideo(shareUtils.getImg(),shareUtils.getVideo());
    }

    @Override
    public void init(int shareType, ShareArticle shareUtils) {
        // Both fields must be set here before start or any share call, since those methods read
        // them without null checks.
        this.shareType = shareType;
        this.shareUtils = shareUtils;
        // Files go under the app's external files directory "share", or the internal files
        // directory "share" when getExternalFilesDir returns null because that storage is unavailable.
        File shareDir = ((Fragment) view).getContext().getExternalFilesDir("share");
        if (shareDir == null) {
            shareDir = new File(((Fragment) view).getContext().getFilesDir(), "share");
        }
        saveDir = shareDir.getPath();
    }

    @Override
    public void onShareRequested(ProgressListener progressListener) {
        // The codes match ShareFragment.setTitle. Codes 1 and 2 only open a dialog and wait for a
        // choice. Code 3 shares at once, and code 4 shows progress and then downloads. Any other
        // value does nothing.
        switch (shareType) {
            case 1:
                view.showWechatDialog();
                break;
            case 2:
                view.showQqDialog();
                break;
            case 3:
                shareQqDirect();
                break;
            case 4:
                view.showProgress();
                downloadAndShare(progressListener);
                break;
            default:
                break;
        }
    }

    /**
     * This runs a blocking request, so it is only called from the io-scheduled stream in
     * downloadAndShare.
     */
    private String downloadVideo(Request request, OkHttpClient client) throws Exception {
        Response response = client.newCall(request).execute();
        // A failed status closes the response before throwing, because the body is never read on
        // this path.
        if (!response.isSuccessful()) {
            response.close();
            throw new IOException("Unexpected HTTP status " + response.code());
        }

        // The file is named by the current millisecond. For example, 12345 gives
        // saveDir/project/12345.mp4.
        long timeStamp = System.currentTimeMillis();

        String dir = saveDir + "/" + "project";
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        String path = dir + "/" + timeStamp + ".mp4";

        // The body is streamed to the file, which triggers the ProgressResponseBody callbacks as
        // bytes are read.
        StreamUtils.copy(response.body().byteStream(), new FileOutputStream(path));
        return path;
    }

    private String uploadToWechat(String imagePath) throws Exception {
        // Each share link is built fresh through buildShareToken, so it uses the account signed in
        // at that moment. The path is returned unchanged so the stream can carry it on.
        FileStorage.shareToWechat(shareUtils.getTitle(),shareUtils.getContent(),buildShareToken(), imagePath);
        return imagePath;
    }

    private String uploadToQzone(String imagePath) throws Exception {
        FileStorage.shareToQzone(shareUtils.getTitle(),shareUtils.getContent(), buildShareToken(),imagePath);
        return imagePath;
    }

    private String uploadToWechatTimeline(String imagePath) throws Exception {
        FileStorage.shareToWechatMoments(shareUtils.getTitle(),shareUtils.getContent(), buildShareToken(),imagePath);
        return imagePath;
    }

    /**
     * This hands the saved icon path to the Weibo ShareHelper's webpage share, using the
     * fragment's activity.
     */
    private void uploadToQq(String imagePath) throws Exception {
        app.weibo.share.ShareHelper.shareWebpage(((Fragment)view).getActivity(),shareUtils.getTitle(),shareUtils.getContent(), buildShareToken(),imagePath);
    }

    /**
     * Wraps the single downloaded path in a list, because ShareHelper.shareVideo takes a list of
     * paths.
     */
    private void saveToAlbum(String path) throws Exception {
        ShareHelper shareHelper = new ShareHelper(((Fragment)view).getActivity());
        ArrayList<String> strings = new ArrayList<>();
        strings.add(path);
        shareHelper.shareVideo(strings);
    }

    public final void downloadAndShare(ProgressListener progressListener) {

        Request.Builder builder = new Request.Builder();
        builder.url(shareUtils.getVideo());
        Request request = builder.build();

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        // A network interceptor wraps each response body so reads report to the given listener.
        // The client is built per call, so each download gets its own listener.
        httpBuilder.addNetworkInterceptor(chain -> {
            Response originalResponse = chain.proceed(chain.request());
            Response.Builder builder1 = originalResponse.newBuilder();
            builder1.body(new ProgressResponseBody(originalResponse.body(), progressListener));
            return builder1.build();
        });
        OkHttpClient client = httpBuilder.build();

        // subscribeOn puts the download and saveToAlbum on the io scheduler, and results then
        // switch to the main thread. Both the success and error handlers hide the progress dialog
        // shown in onShareRequested.
        Observable.just(client)
                .map(client1 -> downloadVideo(request,client1))
                .doOnNext(path -> saveToAlbum(path))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<String>(){
                    @Override
                    public void accept(String path) throws Exception {
                        super.accept(path);
                        view.hideProgress();
                    }
                }
                , new ErrorConsumer(view){

                    @Override
                    public void accept(Throwable error) throws Exception {
                        super.accept(error);
                        view.hideProgress();
                    }
                });
    }

    public final String buildShareToken() {
        // The link combines the current user id, the article id and an empty third argument.
        return ShareLinks.videoSharingUrl(AccountRouter.getService().getAccount().getUserId(),shareUtils.getId(), "");
    }

    @Override
    public void shareWechatFriend() {
        runShareAction(new WechatUploadFunction(this));
    }

    @Override
    public void shareWechatTimeline() {
        runShareAction(new WechatTimelineUploadFunction(this));
    }

    public final void shareQqDirect() {
        // Unlike runShareAction, this calls uploadToQq directly, because that method returns
        // nothing and cannot serve as a Function.
        Observable.just(shareUtils.getShareIcon())
                .compose(new ImageSaveTransformer(saveDir))
                .doOnNext(urlToSave -> uploadToQq(urlToSave))
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<>(view), new ErrorConsumer(view));
    }

    @Override
    public void shareQzone() {
        runShareAction(new QzoneUploadFunction(this));
    }

    @Override
    public void shareQqFriend() {
        ShareLauncher.launchQqFriendShare(((Fragment)view).getActivity(),shareUtils.getTitle(),shareUtils.getContent(),buildShareToken(),shareUtils.getShareIcon());
    }

    @Override
    public void shareQq() {
        ArrayList<String> urls = new ArrayList<>();
        urls.add(shareUtils.getShareIcon());
        ShareLauncher.launchQqShare(((Fragment)view).getActivity(),shareUtils.getTitle(),shareUtils.getContent(),buildShareToken(),urls);
    }

    /**
     * These wrappers let the Function adapters call methods that declare checked exceptions; rethrow
     * passes the original exception on without wrapping it.
     */
    public String runWechatUpload(String imagePath) {
        try {
            return uploadToWechat(imagePath);
        } catch (Throwable throwable) {
            // rethrow never returns. The throw keyword only tells the compiler this path ends, so
            // no return value is needed.
            throw rethrow(throwable);
        }
    }

    public String runWechatTimelineUpload(String imagePath) {
        try {
            return uploadToWechatTimeline(imagePath);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public String runQzoneUpload(String imagePath) {
        try {
            return uploadToQzone(imagePath);
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * The adapter's result is ignored inside doOnNext, so the saved path itself flows on to the
     * consumers.
     */
    public final void runShareAction(Function<String, String> function) {
        Observable.just(shareUtils.getShareIcon())
                .compose(new ImageSaveTransformer(saveDir))
                .doOnNext(urlToSave -> function.apply(urlToSave))
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<>(view), new ErrorConsumer(view));
    }

    // Rethrows any throwable unchanged, checked ones included, without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At each call site T is inferred as an unchecked type, so the compiler asks for no throws
        // clause, while the runtime throws the original object.
        throw (T) thrown;
    }
}

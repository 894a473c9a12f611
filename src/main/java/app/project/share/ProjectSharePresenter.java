/*
 * Builds a share menu for one of four share types and turns a picked entry into a share, then
 * records that share with the backend. init reads the type from shareArgs.getPrice() and fills
 * items and titleRes, so it must run before start or startUpload. startUpload routes the menu
 * index to a per-type handler. Most handlers build an RxJava chain: take a source string or an
 * index into paths, pass it through ImageSaveTransformer, optionally compress the file with Luban,
 * hand the path to a share helper, then call reportShareAction. selectedIndex, generatedTitle and
 * accountName are shared between the handlers and reportShareAction.
 */
package app.project.share;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.R;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.BaseResponse;
import app.data.model.ErrorInfo;
import app.data.model.IdNamePair;
import app.data.model.ShareLinks;
import app.data.model.ShareTracingData;
import app.util.StreamUtils;
import app.launcher.ImageDownloader;
import app.launcher.ShareChannels;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.net.ProgressListener;
import app.net.ProgressResponseBody;
import app.order.api2.OrderApi;
import app.order.api2.OrderInfo;
import app.order.api2.OrderStub;
import app.order.api2.RangePair;
import app.lib.feature.tencent.ShareLauncher;
import app.service.ServiceLocator;
import app.upload.ImageSaveTransformer;
import app.lib.feature.wechat.FileStorage;
import app.weibo.share.ShareHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import top.zibin.luban.Luban;

/**
 * The view passed in must also be an androidx Fragment: nearly every method casts it to one for
 * its context, activity, strings or lifecycle binding, so any other implementation fails with
 * ClassCastException.
 */
public class ProjectSharePresenter extends BasePresenter2 implements ProjectDetailView {
    public final ProjectDetailsContract view;
    /**
     * String resource for the sheet title; stays 0 when getPrice() matches none of the four known
     * types.
     */
    public int titleRes;
    /**
     * Position most recently passed to handleProjectAction; reportShareAction uses it to pick the
     * label for a projectDetails share to moments.
     */
    public int selectedIndex;
    /**
     * Menu entries in display order; an entry's index is the action number later passed to
     * startUpload, so the order here must match each dispatcher's switch cases.
     */
    public List<RangePair> items;
    /**
     * OrderInfo carrying the share request; its getters are reused for share fields: getPrice is
     * the share type, getSize, getAddress and getColor are the sources for the shared file, image
     * and video.
     */
    public OrderInfo shareArgs;
    /**
     * Image paths from orderInfo.getTags(); the image actions index into this list and report
     * image_not_found when the index is past its end.
     */
    public ArrayList<String> paths;
    /**
     * Nickname captured in shareMiniProgram just before it reports, so the fallback title that
     * reportShareAction builds uses the same name.
     */
    public String accountName;
    public Context context;
    /**
     * Share directory from StreamUtils, given to every ImageSaveTransformer; downloadVideo writes
     * under its "project" subfolder.
     */
    public String cacheDir;
    public final OrderApi api;
    /**
     * True after the project share of action 0 and false after action 1; reportShareAction sends
     * the project summary as the title only when it is true.
     */
    public boolean generatedTitle = false;

    /**
     * Only stores collaborators; init must be called before any other method, because almost every
     * path reads shareArgs.
     */
    public ProjectSharePresenter(ProjectDetailsContract view, OrderApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Fills the state the rest of the class reads; cacheDir comes from the view's context rather
     * than the context argument, so the view must already be attached.
     */
    @Override
    public void init(Context context, OrderInfo orderInfo) {
        this.context = context;
        shareArgs = orderInfo;
        paths = orderInfo.getTags();
        shareArgs.getLabels();
        cacheDir = StreamUtils.shareDirPath(((Fragment) view).getContext());
        items = new ArrayList<>();
        // share type: projectDetails, poster, video or sellingPoints
        switch (shareArgs.getPrice()) {
            case "projectDetails":
                items.add(new RangePair(R.string.share_wechat, R.drawable.ic_share_wechat));
                items.add(new RangePair(R.string.share_moments, R.drawable.ic_share_moments));
                items.add(new RangePair(R.string.save_image, R.drawable.ic_share_save));
                titleRes = R.string.share_project_title;
                break;
            case "poster":
                items.add(new RangePair(R.string.share_wechat, R.drawable.ic_share_wechat));
                items.add(new RangePair(R.string.share_moments, R.drawable.ic_share_moments));
                items.add(new RangePair(R.string.share_qq, R.drawable.ic_share_qq));
                items.add(new RangePair(R.string.share_weibo, R.drawable.ic_share_weibo));
                items.add(new RangePair(R.string.save_image, R.drawable.ic_share_save));
                titleRes = R.string.share_poster_title;
                break;
            case "video":
                items.add(new RangePair(R.string.share_wechat, R.drawable.ic_share_wechat));
                items.add(new RangePair(R.string.share_moments, R.drawable.ic_share_moments));
                items.add(new RangePair(R.string.share_favorites, R.drawable.ic_share_favorites));
                items.add(new RangePair(R.string.share_qq, R.drawable.ic_share_qq));
                items.add(new RangePair(R.string.share_weibo, R.drawable.ic_share_weibo));
                // The save-video entry appears only when orderInfo.isEnabled(); without it the
                // menu has five entries and action 5 in dispatchVideoShare cannot be picked.
                if (orderInfo.isEnabled()) {
                    items.add(new RangePair(R.string.save_video, R.drawable.ic_share_save_video));
                }
                titleRes = R.string.share_video_title;
                break;
            case "sellingPoints":
                items.add(new RangePair(R.string.share_wechat, R.drawable.ic_share_wechat));
                items.add(new RangePair(R.string.share_moments, R.drawable.ic_share_moments));
                items.add(new RangePair(R.string.share_favorites, R.drawable.ic_share_favorites));
                items.add(new RangePair(R.string.share_qq, R.drawable.ic_share_qq));
                items.add(new RangePair(R.string.share_weibo, R.drawable.ic_share_weibo));
                titleRes = R.string.share_selling_points_title;
                break;
            // An unknown type leaves items empty and titleRes at 0, so start shows an empty menu.
            default:
                break;
        }
    }

    /**
     * Pushes the menu, title and details built by init to the view, then sends the tracing record;
     * each start call sends that record again.
     */
    @Override
    public void start() {
        super.start();
        view.setItems(items);
        view.setTitle(titleRes);
        view.showDetails(shareArgs);
        submitProjectInfo();
    }

    /**
     * i is the menu index and selects the action; i2 is the image position and is used only for
     * projectDetails; progressListener is used only by the video save action.
     */
    @Override
    public void startUpload(int i, int i2, ProgressListener progressListener) {
        switch (shareArgs.getPrice()) {
            case "projectDetails":
                handleProjectAction(i, i2);
                break;
            case "video":
                handleVideoAction(i, progressListener);
                break;
            case "poster":
                dispatchPosterAction(i);
                break;
            case "sellingPoints":
                dispatchSellingAction(i);
                break;
            default:
                break;
        }
    }

    /**
     * The action and listener go into a StringActionAdapter, which shareWithProcessor applies on
     * the main thread to the path it gets from saving shareArgs.getSize().
     */
    public final void handleVideoAction(int action, ProgressListener progressListener) {
        shareWithProcessor(new StringActionAdapter(this, action, progressListener));
    }

    /**
     * Cases follow the video menu order: 0 to 2 pass the saved file with the video link; 3 and 4
     * ignore filePath and start their own share of getSize(); 5 downloads the video. Cases 3 and 4
     * report right after starting their share, not after it completes, while case 5 reports only
     * when the download succeeds.
     */
    private String dispatchVideoShare(int action, ProgressListener progressListener, String filePath) throws Exception {
        switch (action) {
            case 0:
                FileStorage.shareToFriend(shareArgs.getBrand(), shareArgs.getModel(), buildShareTextWithTitle(), filePath);
                reportShareAction(ShareChannels.weChatFriend);
                break;
            case 1:
                FileStorage.shareToMoments(shareArgs.getBrand(), shareArgs.getModel(), buildShareTextWithTitle(), filePath);
                reportShareAction(ShareChannels.moments);
                break;
            case 2:
                FileStorage.shareToFavorites(shareArgs.getBrand(), shareArgs.getModel(), buildShareTextWithTitle(), filePath);
                reportShareAction(ShareChannels.weChatFavorites);
                break;
            case 3:
                shareThroughLauncher();
                reportShareAction(ShareChannels.qqFriend);
                break;
            case 4:
                shareCoverFile();
                reportShareAction(ShareChannels.sinaWeibo);
                break;
            case 5:
                uploadVideoFile(progressListener);
                break;
        }
        return filePath;
    }

    /**
     * Action 0 shares the project image from getAddress() with a mini program page; action 1
     * shares the image at position to moments; action 2 downloads that image. position is stored
     * first so reportShareAction can read the matching label.
     */
    public final void handleProjectAction(int action, int position) {
        selectedIndex = position;
        switch (action) {
            case 0: {
                view.markResultPending();
                prepareProjectShare();
                // Set after the chain is started, and read when reportShareAction builds the title
                // for the record.
                generatedTitle = true;
                break;
            }
            case 1: {
                view.markResultPending();
                shareSelectedImage(position);
                generatedTitle = false;
                break;
            }
            case 2:
                openPage(position);
                break;
        }
    }

    /**
     * Poster actions always use the first image in paths: 0 sends it to a friend chat, 1 to
     * moments, 2 through ShareLauncher, 3 through the imported ShareHelper, 4 downloads it.
     */
    public final void dispatchPosterAction(int action) {
        switch (action) {
            case 0:
                shareSelectedVideo(0);
                break;
            case 1:
                shareSelectedImage(0);
                break;
            case 2:
                // The index check throws rather than returning false, so an empty or null paths
                // ends the stream with image_not_found, which ErrorConsumer shows instead of the
                // chain ending silently.
                Observable.just(0)
                        .filter(this::checkIndexShare)
                        .map(this::getPathForUpload)
                        .compose(new ImageSaveTransformer(cacheDir))
                        .map(this::compressForDetail)
                        .doOnNext(this::shareImageViaLauncher)
                        .compose(new LoadingTransformer<>(view))
                        .as(g.t.a.g_2.a((Fragment) view))
                        .b(new ResponseConsumer<Object>(view) {
                            @Override
                            public void accept(Object o) throws Exception {
                                super.accept(o);
                                reportShareAction(ShareChannels.qqFriend);
                            }
                        }, new ErrorConsumer(view));

                break;
            case 3:
                Observable.just(0)
                        .filter(this::checkIndexDetail)
                        .map(this::getPathAt)
                        .compose(new ImageSaveTransformer(cacheDir))
                        .map(this::compressForShare)
                        .doOnNext(this::shareImageViaHelper)
                        .compose(new LoadingTransformer<>(view))
                        .as(g.t.a.g_2.a((Fragment) view))
                        .b(new ResponseConsumer<Object>(view) {
                            @Override
                            public void accept(Object o) throws Exception {
                                super.accept(o);
                                reportShareAction(ShareChannels.sinaWeibo);
                            }
                        }, new ErrorConsumer(view));
                break;
            case 4:
                openPage(0);
                break;
        }
    }

    /**
     * Actions 0 to 2 save getSize() and let ShareStepFunction call shareToTarget with the same
     * index, so the index means the same target in both places; 3 shares a link; 4 shares the
     * saved file with the selling point link.
     */
    public final void dispatchSellingAction(int action) {
        switch (action) {
            case 0:
                shareWithProcessor(new ShareStepFunction(this, action));
                break;
            case 1:
                shareWithProcessor(new ShareStepFunction(this, action));
                break;
            case 2:
                shareWithProcessor(new ShareStepFunction(this, action));
                break;
            case 3:
                // The link text comes from buildShareMessage, which chooses a URL builder from
                // getStock().
                ShareLauncher.shareLink(((Fragment) view).getActivity(), shareArgs.getBrand(), shareArgs.getModel(), buildShareMessage(), shareArgs.getSize());
                reportShareAction(ShareChannels.qqFriend);
                break;
            case 4:
                // No compression step follows the index check here: the source is getSize(), not
                // an entry of paths.
                Observable.just(shareArgs.getSize())
                        .compose(new ImageSaveTransformer(cacheDir))
                        .map(this::compressForUpload)
                        .doOnNext(this::shareFileToApp)
                        .compose(new LoadingTransformer<>(view))
                        .as(g.t.a.g_2.a((Fragment) view))
                        .b(new ResponseConsumer<Object>(view) {
                            @Override
                            public void accept(Object o) throws Exception {
                                super.accept(o);
                                reportShareAction(ShareChannels.sinaWeibo);
                            }
                        }, new ErrorConsumer(view));
                break;
        }


    }

    /**
     * Saves getSize() through ImageSaveTransformer, then runs the given step on the path. doOnNext
     * discards the step's return value, so the path passed downstream is the saved one; an
     * exception thrown by the step reaches ErrorConsumer.
     */
    public final void shareWithProcessor(Function<String, String> stringStringFunction) {
        Observable.just(shareArgs.getSize())
                .compose(new ImageSaveTransformer(cacheDir))
                // the step reports the share, which binds to the view's lifecycle: on the main thread
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(stringStringFunction::apply)
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(view), new ErrorConsumer(view));
    }

    /**
     * reportDownloadCount runs as soon as the chain is set up, not after the share finishes, so it
     * runs even when the share later fails.
     */
    public void prepareProjectShare() {
        Observable.just(shareArgs.getAddress())
                .compose(new ImageSaveTransformer(cacheDir))
                .map(this::compressForPreview)
                .doOnNext(this::shareMiniProgram)
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(view), new ErrorConsumer(view));
        reportDownloadCount();
    }

    /**
     * The share is reported as moments only from the success consumer, so a failed compression or
     * share sends no record; the download count is still reported.
     */
    public void shareSelectedImage(int position) {
        Observable.just(position)
                .filter(this::checkIndexPreview)
                .map(this::getPathAtStep)
                .compose(new ImageSaveTransformer(cacheDir))
                .map(this::compressForSave)
                .doOnNext(FileStorage::shareImageToMoments)
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<Object>(view) {
                    @Override
                    public void accept(Object o) throws Exception {
                        super.accept(o);
                        reportShareAction(ShareChannels.moments);
                    }
                }, new ErrorConsumer(view));
        reportDownloadCount();
    }

    /**
     * Same flow as shareSelectedImage, but the compressed image goes to
     * FileStorage.shareImageToFriend and is reported under weChatFriend.
     */
    public void shareSelectedVideo(int position) {
        Observable.just(position)
                .filter(this::checkIndexSave)
                .map(this::getPathForSend)
                .compose(new ImageSaveTransformer(cacheDir))
                .map(this::compressForSend)
                .doOnNext(FileStorage::shareImageToFriend)
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<Object>(view) {
                    @Override
                    public void accept(Object o) throws Exception {
                        super.accept(o);
                        reportShareAction(ShareChannels.weChatFriend);
                    }
                }, new ErrorConsumer(view));
        reportDownloadCount();
    }

    /**
     * position must be a valid index into paths: unlike the Rx paths there is no range check here.
     */
    public void openPage(int position) {
        ImageDownloader.downloadImages(context, paths.get(position), false);
    }

    /**
     * Builds the mini program page path from the account id and shareArgs, falls back to a
     * nickname-based title when the summary is empty, shares the compressed image path, then
     * reports.
     */
    private void shareMiniProgram(String imagePath) throws Exception {
        String userId = AccountRouter.getService().getAccount().getId();
        accountName = AccountRouter.getService().getAccount().getNickname();
        int count = shareArgs.getCount();
        // Example: getCount() of 4 gives "...&c=&d=", while any other count puts getRegion() into
        // c; d is always empty.
        String origin = count != 4 ? shareArgs.getRegion() : "";
        String pagePath = "pages/dtil/dtil?a=" + userId + "&b=" + shareArgs.getName() + "&c=" + origin + "&d=";
        String summary = TextUtils.isEmpty(shareArgs.getSummary()) ? accountName + "的新房网店" : shareArgs.getSummary();
        FileStorage.shareMiniProgram(0, "gh_placeholder", pagePath, summary, accountName, imagePath);
        reportShareAction(ShareChannels.weChatBuddy);
    }


    /**
     * Saves getSize() and shares it with the video link through the imported ShareHelper;
     * dispatchVideoShare reports as soon as this chain is set up.
     */
    public final void shareCoverFile() {
        Observable.just(shareArgs.getSize())
                .compose(new ImageSaveTransformer(cacheDir))
                .doOnNext(this::shareVideoFile)
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(view), new ErrorConsumer(view));
    }

    /**
     * Shares getSize() with the video link through ShareLauncher; called only from
     * dispatchVideoShare case 3.
     */
    public final void shareThroughLauncher() {
        ShareLauncher.shareLink(((Fragment) view).getActivity(), shareArgs.getBrand(), shareArgs.getModel(), buildShareTextWithTitle(), shareArgs.getSize());
    }


    /**
     * Downloads the video at getColor() with a client built for this call, saves it through
     * saveToAlbum on the io scheduler, then on the main thread hides progress in both outcomes;
     * only success is reported.
     */
    public final void uploadVideoFile(ProgressListener progressListener) {
        Request.Builder request = new Request.Builder();
        request.url(shareArgs.getColor());
        Request request1 = request.build();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // wrap the response body so download progress reaches the listener
        builder.addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            Response.Builder newBuilder = response.newBuilder();
            newBuilder.body(new ProgressResponseBody(response.body(), progressListener));
            return newBuilder.build();
        });
        OkHttpClient client = builder.build();

        // No LoadingTransformer is used here; progress comes from the listener, so both consumers
        // must call hideProgress themselves.
        Observable.just(client)
                .map(httpClient -> downloadVideo(request1, httpClient))
                .doOnNext(this::saveToAlbum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        super.accept(response);
                        ProjectSharePresenter.this.view.hideProgress();
                        reportShareAction(ShareChannels.douyin);
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        ProjectSharePresenter.this.view.hideProgress();
                    }
                });

    }

    /**
     * A non-2xx reply closes the response and fails with its status, e.g. 404 gives "HTTP 404".
     * Otherwise the body is copied to cacheDir/project/<millis>.mp4, creating the folder if
     * needed, and that path is returned.
     */
    private String downloadVideo(Request request, OkHttpClient client) throws Exception {
        Response response = client.newCall(request).execute();
        if (!response.isSuccessful()) {
            int code = response.code();
            response.close();
            throw new Exception("HTTP " + code);
        }
        long currentTimeMillis = System.currentTimeMillis();
        String dir = cacheDir + "/project";
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        String videoPath = dir + "/" + currentTimeMillis + ".mp4";
        StreamUtils.copy(response.body().byteStream(), new FileOutputStream(videoPath));
        return videoPath;
    }

    /**
     * Uses the fully qualified app.share.api2.ShareHelper because the imported ShareHelper is a
     * different class; the single downloaded file is passed as a one-element list.
     */
    private void saveToAlbum(String filePath) throws Exception {
        app.share.api2.ShareHelper saver = new app.share.api2.ShareHelper(((Fragment) view).getActivity());
        ArrayList<String> list = new ArrayList<>();
        list.add(filePath);
        saver.shareVideo(list);
    }

    /**
     * Same call as shareFileToApp but with the video link, not the selling point link.
     */
    private void shareVideoFile(String filePath) throws Exception {
        ShareHelper.shareWebpage(((Fragment) view).getActivity(), shareArgs.getBrand(), shareArgs.getModel(), buildShareTextWithTitle(), filePath);
    }

    private void shareFileToApp(String filePath) throws Exception {
        ShareHelper.shareWebpage(((Fragment) view).getActivity(), shareArgs.getBrand(), shareArgs.getModel(), buildDefaultShareText(), filePath);
    }

    private void shareImageViaLauncher(String filePath) throws Exception {
        ShareLauncher.shareImage(((Fragment) view).getActivity(), filePath);
    }

    private void shareImageViaHelper(String filePath) throws Exception {
        ShareHelper.shareImageAndText(((Fragment) view).getActivity(), filePath, shareArgs.getModel());
    }

    /**
     * Only actions 0 to 2 share and report; any other action returns filePath unchanged without
     * sharing. Checked exceptions from the helpers escape through sneakyThrow, so this can back a
     * Function that does not declare them.
     */
    public String shareToTarget(int action, String filePath) {
        try {
            switch (action) {
                case 0:
                    FileStorage.shareToFriend(shareArgs.getBrand(), shareArgs.getModel(), buildDefaultShareText(), filePath);
                    reportShareAction(ShareChannels.weChatFriend);
                    break;
                case 1:
                    //分享到朋友圈
                    FileStorage.shareToMoments(shareArgs.getBrand(), shareArgs.getModel(), buildDefaultShareText(), filePath);
                    reportShareAction(ShareChannels.moments);
                    break;
                case 2:
                    FileStorage.shareToFavorites(shareArgs.getBrand(), shareArgs.getModel(), buildDefaultShareText(), filePath);
                    reportShareAction(ShareChannels.weChatFavorites);
                    break;
            }
            return filePath;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Wraps dispatchVideoShare so its checked exceptions escape unwrapped, and returns filePath
     * unchanged.
     */
    public String shareVideoToChannel(int action, ProgressListener progressListener, String filePath) {
        try {
            dispatchVideoShare(action, progressListener, filePath);
            return filePath;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Covers null paths and any index at or past its size; throwing instead of returning false
     * turns the failure into a stream error with a readable message. The three other checks below
     * work the same way.
     */
    private boolean checkIndexDetail(Integer idx) throws Exception {
        if (paths == null || paths.size() <= idx) {
            throw new RuntimeException(((Fragment) view).getString(R.string.image_not_found));
        }
        return true;
    }

    private String getPathAt(Integer position) throws Exception {
        return paths.get(position);
    }

    /**
     * Luban compresses the file at the given path and returns the output file, whose path replaces
     * the original downstream. The other compress helpers below do the same.
     */
    private String compressForShare(String originPath) throws Exception {
        Luban.Builder mImageCompressBuilder = Luban.with(((Fragment) view).getContext());
        mImageCompressBuilder.load(originPath);
        return mImageCompressBuilder.get(originPath).getPath();
    }

    private boolean checkIndexPreview(Integer index) throws Exception {
        if (paths == null || paths.size() <= index) {
            throw new RuntimeException(((Fragment) view).getString(R.string.image_not_found));
        }
        return true;
    }

    private String getPathAtStep(Integer index) throws Exception {
        return paths.get(index);
    }

    private String compressForSave(String path) throws Exception {
        Luban.Builder mImageCompressBuilder = Luban.with(((Fragment) view).getContext());
        mImageCompressBuilder.load(path);
        return mImageCompressBuilder.get(path).getPath();
    }

    private boolean checkIndexSave(Integer integer) throws Exception {
        if (paths == null || paths.size() <= integer) {
            throw new RuntimeException(((Fragment) view).getString(R.string.image_not_found));
        }
        return true;
    }

    private String getPathForSend(Integer integer) throws Exception {
        return paths.get(integer);
    }

    private String compressForSend(String path) throws Exception {
        Luban.Builder mImageCompressBuilder = Luban.with(((Fragment) view).getContext());
        mImageCompressBuilder.load(path);
        return mImageCompressBuilder.get(path).getPath();
    }

    private boolean checkIndexShare(Integer integer) throws Exception {
        if (paths == null || paths.size() <= integer) {
            throw new RuntimeException(((Fragment) view).getString(R.string.image_not_found));
        }
        return true;
    }

    private String getPathForUpload(Integer integer) throws Exception {
        return paths.get(integer);
    }

    private String compressForDetail(String path) throws Exception {
        Luban.Builder mImageCompressBuilder = Luban.with(((Fragment) view).getContext());
        mImageCompressBuilder.load(path);
        return mImageCompressBuilder.get(path).getPath();
    }

    private String compressForPreview(String path) throws Exception {
        Luban.Builder mImageCompressBuilder = Luban.with(((Fragment) view).getContext());
        mImageCompressBuilder.load(path);
        return mImageCompressBuilder.get(path).getPath();
    }

    private String compressForUpload(String path) throws Exception {
        Luban.Builder mImageCompressBuilder = Luban.with(((Fragment) view).getContext());
        mImageCompressBuilder.load(path);
        return mImageCompressBuilder.get(path).getPath();
    }

    /**
     * The stock value picks the URL builder, so the link follows the content kind rather than the
     * menu action.
     */
    public final String buildShareMessage() {
        String userId = AccountRouter.getService().getAccount().getId();
        int stock = shareArgs.getStock();
        String productId = shareArgs.getCode();
        return pickShareText(userId, stock, productId);
    }

    /**
     * Example: types 2 and 3 give the video link, 0 and 1 the selling point link; any other value,
     * such as 5, gives an empty string.
     */
    public final String pickShareText(String userId, int type, String productId) {
        switch (type) {
            case 2:
            case 3:
                return ShareLinks.videoSharingUrl(userId, productId, shareArgs.getName());
            case 0:
            case 1:
                return ShareLinks.sellingPointUrl(userId, productId, shareArgs.getName());
        }
        return "";
    }

    /**
     * Always the selling point link, whatever the stock value; used by the selling points shares.
     */
    public final String buildDefaultShareText() {
        String userId = AccountRouter.getService().getAccount().getId();
        String productId = shareArgs.getCode();
        return ShareLinks.sellingPointUrl(userId, productId, shareArgs.getName());
    }

    /**
     * Always the video link; used by the video shares.
     */
    public final String buildShareTextWithTitle() {
        String userId = AccountRouter.getService().getAccount().getId();
        String productId = shareArgs.getCode();
        return ShareLinks.videoSharingUrl(userId, productId, shareArgs.getName());
    }

    /**
     * Records one share on the given channel. Fields depend on the share type: projectDetails
     * sends name, module "3", the summary or nickname title only when generatedTitle is set, the
     * phone, and for moments the label at selectedIndex. For example a video shared to moments
     * sends code, module "2", the brand, and empty phone and label. On success it posts OrderStub
     * on EventBus and marks the view's result pending.
     */
    public final void reportShareAction(String link) {
        ShareChannels.requestRecords(shareArgs.getName(), shareArgs.getRegion(), link,
                "projectDetails".equals(shareArgs.getPrice()) ? shareArgs.getName() : shareArgs.getCode(),
                "projectDetails".equals(shareArgs.getPrice()) ? "3" :
                        ("poster".equals(shareArgs.getPrice()) ? "1" : ("sellingPoints".equals(shareArgs.getPrice()) ? "0" : "2")),
                "projectDetails".equals(shareArgs.getPrice()) ? (generatedTitle ? TextUtils.isEmpty(shareArgs.getSummary()) ? accountName + "的新房网店" : shareArgs.getSummary() : "") : shareArgs.getBrand(),
                "projectDetails".equals(shareArgs.getPrice()) ? shareArgs.getPhone() : "",
                link.equals(ShareChannels.moments) && "projectDetails".equals(shareArgs.getPrice()) ? shareArgs.getLabels().get(selectedIndex) : ""
        )
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        super.accept(baseResponse);
                        EventBus.getDefault().post(new OrderStub());
                        ProjectSharePresenter.this.view.markResultPending();
                    }
                }, new ErrorConsumer(view));
    }

    /**
     * Sends one tracing record built from the account, its store and company, the current city and
     * shareArgs; account, store, company and city must be non-null. The module is "3" for
     * projectDetails and "1" otherwise, a different coding from reportShareAction.
     */
    public final void submitProjectInfo() {
        Account account = AccountRouter.getService().getAccount();
        IdNamePair cityInfo = ServiceLocator.getService().getCurrentCity();
        ShareTracingData shareTracingData = new ShareTracingData();
        ShareTracingData.Creator creator = new ShareTracingData.Creator();
        creator.setId(account.getId());
        shareTracingData.setCreateBy(creator);
        shareTracingData.setCreateName(account.getNickname());
        shareTracingData.setIdentity(account.getRole());
        shareTracingData.setPhone(account.getPhone());
        shareTracingData.setStoreId(account.getStore().getId());
        shareTracingData.setStoreName(account.getStore().getName());
        shareTracingData.setCompanyId(account.getCompany().getId());
        shareTracingData.setCompanyName(account.getCompany().getName());
        shareTracingData.setCityCompany(cityInfo.getId());
        shareTracingData.setCityCompanyName(cityInfo.getName());

        shareTracingData.setModularId("projectDetails".equals(shareArgs.getPrice()) ? shareArgs.getName() : shareArgs.getCode());
        shareTracingData.setModular("projectDetails".equals(shareArgs.getPrice()) ? "3" : "1");
        shareTracingData.setType(shareArgs.getStock() + "");
        shareTracingData.setProjectName(shareArgs.getType());
        shareTracingData.setTitle(shareArgs.getSummary());
        shareTracingData.setTargetId(shareArgs.getName());
        // The activity type is set only for project details, as the image URL or an empty string
        // when that is empty.
        if ("projectDetails".equals(shareArgs.getPrice())) {
            shareTracingData.setActivityType(!TextUtils.isEmpty(shareArgs.getImageUrl()) ? shareArgs.getImageUrl() : "");
        }
        api.queryOrder(shareTracingData)
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<ErrorInfo>(view){
                    @Override
                    public void accept(ErrorInfo errorInfo) throws Exception {
                        super.accept(errorInfo);
                    }
                }, new ErrorConsumer(view));
    }

    /**
     * Runs only when getCount() is 3. Its consumers are built without the view, unlike the other
     * chains, and receive the result and any error of api.loadStatus.
     */
    public final void reportDownloadCount() {
        if (shareArgs.getCount() == 3) {
            api.loadStatus(shareArgs.getRegion())
                    .compose(new LoadingTransformer<>())
                    .as(g.t.a.g_2.a((Fragment) view))
                    .b(new ResponseConsumer<>(), new ErrorConsumer());
        }
    }
}

/*
 * Loads share cards page by page from a ProfileSource, then prepares and sends the share for the
 * card the user picked. The view first calls setShareData, setCardData and setSelectedCard with
 * the chosen card. setCardData also sends a tracing record and chooses between text and image
 * sharing. shareToFriend and shareToTimeline then either share the text or run an Rx pipeline that
 * saves the single image under shareDir, compresses it and hands it to FileStorage; each then
 * reports the share channel. The view must be a Fragment, because several calls cast it to get a
 * context, strings and lifecycle.
 */
package app.card.share;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.ErrorInfo;
import app.data.model.IdNamePair;
import app.data.model.PagedResult;
import app.data.model.ProjectInfo;
import app.data.model.ShareTracingData;
import app.launcher.ImageDownloader;
import app.launcher.ShareChannels;
import app.profile.data.ProfileSource;
import app.service.ServiceLocator;
import app.lib.feature.wechat.FileStorage;
import app.upload.ImageSaveTransformer;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.util.StreamUtils;

import g.t.a.g_2;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;

import top.zibin.luban.Luban;

/**
 * 分享卡片列表的Presenter实现类
 */
public class CardListPresenter extends BaseListPresenter<ProjectInfo> {

    /**
     * 数据层接口(封装了数据获取的逻辑)
     */
    public final ProfileSource shareApi;

    /**
     * Card chosen in the list. reportShare reads its content, so it must be set before either
     * share method runs.
     */
    public ProjectInfo selectedCard;

    /**
     * 上报使用的模块 ID
     */
    public String orderId;

    /**
     * 项目id
     */
    public String cardId;


    /**
     * 项目名称
     */
    public String phone;

    /**
     * 卡片内容
     */
    public String bankCode;

    /**
     * 上报使用的目标 ID
     */
    public String cardName;

    /**
     * 卡片标题
     */
    public String shareTitle;

    /**
     * 卡片内容
     */
    public String shareContent;

    /**
     * 卡片图片，以"|"分隔
     */
    public String cardImages;

    /**
     * 分享路径
     */
    public String shareDir;

    /**
     * 是否以文字分享
     */
    public boolean sendAsText = false;

    /**
     * 存放图片地址
     */
    public ArrayList<String> files;

    /**
     * Stores the order id, project name, content and project id in orderId, phone, bankCode and
     * cardName. reportOrder later copies them into the tracing record as modular id, project name,
     * title and target id.
     */
    public void setShareData(String orderId, String phone, String bankCode, String cardName) {
        this.orderId = orderId;
        this.phone = phone;
        this.bankCode = bankCode;
        this.cardName = cardName;
    }

    public void setSelectedCard(ProjectInfo card) {
        selectedCard = card;
    }

    /**
     * 构造函数
     */
    public CardListPresenter(CardListView view, ProfileSource source){
        super(view);
        shareApi = source;
        // The view is cast to Fragment here, so passing any other CardListView fails with a
        // ClassCastException.
        shareDir = StreamUtils.shareDirPath(((Fragment) view).getContext());
        // files starts empty. setCardData clears and refills it, and the share pipelines read
        // index 0.
        files = new ArrayList<>();
    }

    /**
     * Requests the current page with the base page size. On success it shows the empty state for a
     * zero-row page, passes the result to onLoadSuccess and then notifies the view. On failure it
     * calls onLoadError after the shared error handling.
     */
    @Override
    public void loadData() {
        // page and getPageSize come from BaseListPresenter.
        shareApi.queryPage(page, getPageSize()).compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<ProjectInfo>>(view) {
                    @Override
                    public void accept(PagedResult<ProjectInfo> result) throws Exception {
                        super.accept(result);
                        // An empty page still goes through onLoadSuccess, so the base list state
                        // is updated either way.
                        if(result.getRows().size() == 0){
                            CardListPresenter.this.view().showEmpty();
                        }
                        onLoadSuccess(result);
                        CardListPresenter.this.view().onShareRequested();
                    }
                }, new ErrorConsumer(view){
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        onLoadError();
                    }
                });
    }

    @Override
    public void start() {
        super.start();
        // refresh runs right after the base start, so the first page loads as soon as the view
        // starts the presenter.
        refresh();
    }

    public void shareToFriend() {
        // Text mode sends the content, a newline, then the title. Otherwise the single stored
        // image goes through shareRemoteImages, and the channel is reported right away without
        // waiting for that pipeline.
        if (sendAsText) {
            FileStorage.shareTextToFriend(shareContent+"\n"+shareTitle);
        } else {
            shareRemoteImages();
        }
        //上报事件
        reportShare(ShareChannels.weChatFriend);
    }

    /**
     * Filter predicate for index 0. It throws with the image-save-failed text when files has no
     * entry at that index, so the pipeline ends in the ErrorConsumer instead of reading a missing
     * path.
     */
    private boolean checkRemoteIndex(Integer integer) throws Exception {
        if(files==null||files.size()<=integer){
            throw new RuntimeException(((Fragment) view).getString(StringRes.imageSaveFailed));
        }
        return true;
    }

    private String remotePathAt(Integer integer) throws Exception {
        return files.get(integer);
    }

    /**
     * Compresses the saved image with Luban and returns the path of the compressed file; get runs
     * on the calling thread.
     */
    private String cacheRemoteImage(String imagePath) throws Exception{
        Luban.Builder request = Luban.with(((Fragment) view).getContext());
        request.load(imagePath);
        return request.get(imagePath).getPath();
    }

    public void shareToTimeline() {
        // Same split as shareToFriend, but image mode uses the local pipeline and the moments
        // channel is reported.
        if (sendAsText) {
            FileStorage.shareTextToTimeline(shareContent+"\n"+shareTitle);
        } else {
            shareLocalImages();
        }
        //上报事件
        reportShare(ShareChannels.moments);
    }

    private String cacheLocalImage(String imagePath) throws Exception{
        Luban.Builder request = Luban.with(((Fragment) view).getContext());
        request.load(imagePath);
        return request.get(imagePath).getPath();
    }

    private String localPathAt(Integer integer) throws Exception {
        return files.get(integer);
    }

    private boolean checkLocalIndex(Integer integer) throws Exception {
        if(files==null||files.size()<=integer){
            throw new RuntimeException(((Fragment) view).getString(StringRes.imageSaveFailed));
        }
        return true;
    }

    public CardListView view() {
        return (CardListView) view;
    }

    public void openShareImages(Context context) {
        if(TextUtils.isEmpty(cardImages)){
            return;
        }
        ImageDownloader.downloadImages(context, cardImages,false);
    }

    /**
     * Sends the tracing record first, then stores the card fields and picks the share mode. For
     * "a.jpg" the split gives one piece, so sendAsText is false and files is [a.jpg]. For
     * "a.jpg|b.jpg" it gives two pieces, so sendAsText is true and files stays empty.
     */
    public void setCardData(String id, String title, String content, String images,int position) {
        reportOrder(position);
        // Clearing first means a previous card's image path never carries over into this card's
        // share.
        files.clear();
        cardId = id;
        shareTitle = title;
        shareContent = content;
        cardImages = images;
        //没有图片或有多张图片时以文字分享
        if (TextUtils.isEmpty(cardImages)){
            sendAsText = true;
            return;
        }
        String[] strArr = cardImages.split("\\|");
        // String.split drops trailing empty pieces, so "a.jpg|" counts as one image, while
        // "|a.jpg" counts as two.
        if (strArr.length >1) {
            sendAsText = true;
        } else {
            sendAsText = false;
            files.addAll(Arrays.asList(strArr));
        }
    }

    /**
     * Emits index 0 once, checks that files has that entry, maps it to its path, saves it under
     * shareDir, compresses it, and lets FileStorage prepare it for a timeline share. A failure at
     * any step reaches the ErrorConsumer.
     */
    public final void shareLocalImages() {
        Observable.just(0)
                .filter(this::checkLocalIndex)
                .map(this::localPathAt)
                //先保存到文件
                .compose(new ImageSaveTransformer(shareDir))
                .map(this::cacheLocalImage)
                .doOnNext(FileStorage::prepareTimelineImage)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(view),new ErrorConsumer(view));
    }

    /**
     * Same steps as shareLocalImages, but the compressed file goes to
     * FileStorage.prepareFriendImage.
     */
    public final void shareRemoteImages() {
        Observable.just(0)
                .filter(this::checkRemoteIndex)
                .map(this::remotePathAt)
                //先保存到文件
                .compose(new ImageSaveTransformer(shareDir))
                .map(this::cacheRemoteImage)
                .doOnNext(FileStorage::prepareFriendImage)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(view),new ErrorConsumer(view));
    }

    /**
     * Sends a share record built from cardId, the given channel, orderId, the fixed value "5" and
     * the selected card's content; selectedCard must already be set.
     */
    public final void reportShare(String channel) {
        //事件上报
        ShareChannels.requestRecords(cardId,"", channel, orderId,"5",selectedCard.getContent(),"","")
                .compose(new LoadingTransformer<>()).as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<>(),new ErrorConsumer());
    }

    /**
     * Builds a ShareTracingData from the current account, its store and company, the current city
     * and the fields from setShareData, with modular "4" and an empty type. It then submits the
     * record through shareApi.queryProfile.
     */
    public final void reportOrder(int position) {
        Account user = AccountRouter.getService().getAccount();
        IdNamePair city = ServiceLocator.getService().getCurrentCity();
        ShareTracingData report = new ShareTracingData();
        ShareTracingData.Creator creator = new ShareTracingData.Creator();
        creator.setId(user.getId());
        report.setCreateBy(creator);

        report.setCreateName(user.getNickname());
        report.setIdentity(user.getRole());
        report.setPhone(user.getPhone());
        report.setStoreId(user.getStore().getId());
        report.setStoreName(user.getStore().getName());
        report.setCompanyId(user.getCompany().getId());
        report.setCompanyName(user.getCompany().getName());
        report.setCityCompany(city.getId());
        report.setCityCompanyName(city.getName());

        report.setModularId(orderId);
        report.setModular("4");
        report.setType("");
        report.setProjectName(phone);
        report.setTitle(bankCode);
        report.setTargetId(cardName);

        shareApi.queryProfile(report).compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ErrorInfo>(view){
                    @Override
                    public void accept(ErrorInfo stringPagedResult) throws Exception {
                        // Only the base handling runs; the reply does not change any presenter
                        // state.
                        super.accept(stringPagedResult);
                    }
                },new ErrorConsumer(view));
    }
}

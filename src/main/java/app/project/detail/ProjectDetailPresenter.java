/*
 * Drives a project detail screen. reload() fetches the project record, copies parts of it into
 * fields and pushes each section to the view, and the view callbacks below later read those fields
 * to open screens, send requests or share. showName() sets projectId and shareDir, so it has to
 * run before reload() and any share, and most other methods read detail, so they depend on a
 * successful reload(). The red packet use state and activity type, together with the started flag,
 * pick the flow showFooter() enters: order creation, mini-program sharing, the bottom bar, the
 * author screen or an access check. Sharing saves an image under shareDir, hands the local path to
 * a share step and posts a share record for the chosen channel.
 */
package app.project.detail;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.BaseResponse;
import app.data.model.ErrorInfo;
import app.data.model.HouseDetail2;
import app.data.model.IdNamePair;
import app.data.model.MessageResponse;
import app.data.model.ProjectShareImages;
import app.data.model.RedbagResponse;
import app.data.model.ReportDates;
import app.data.model.ResultMessage;
import app.data.model.ShareTracingData;
import app.launcher.ShareChannels;
import app.order.api2.OrderInfo;
import app.project.repository.CompanyInfoForm;
import app.project.repository.ProjectRepository;
import app.service.ServiceLocator;
import app.upload.ImageSaveTransformer;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.util.StreamUtils;
import app.wechat.AuthEvent;
import app.lib.feature.wechat.FileStorage;

import g.t.a.g_2;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import top.zibin.luban.Luban;

/**
 * Implements ProjectDetailView's callbacks itself, so each overridden method here is an action
 * whose name describes a view hook, not what it does; showCover(), for example, toggles the liked
 * state through a request.
 */
public class ProjectDetailPresenter extends BasePresenter2 implements ProjectDetailView {
    public boolean started=false;// set by showBanner(); sends showFooter() to its second branch

    /**
     * Cast to Fragment wherever a Context or string resource is needed and wherever g_2.a is given
     * the view, so the view passed in must be a Fragment or those casts throw ClassCastException.
     */
    public final ProjectDetailPresenterView view;
    public final ProjectRepository api;
    /**
     * Set only by showName(); every request and share record in this class is keyed by it.
     */
    public String projectId;
    /**
     * Directory for saved share images, resolved in showName() from the Fragment's context;
     * prepareShare() and loadData() save there.
     */
    public String shareDir;
    /**
     * Channel that loadData() passes to postRecord(); dismissDialog(), showLoading() and
     * clearError() each set it just before calling loadData().
     */
    public String shareChannel;
    /**
     * Remaining red packet time in milliseconds, computed in reload() and lowered by 1000 on each
     * one-second tick.
     */
    public long countdownMillis;
    /**
     * Ticker created only by reload(), which disposes the previous one first.
     */
    public Disposable countdownSubscription;
    /**
     * Latest record from reload(); null until the first successful reload, and many callbacks
     * dereference it without a check.
     */
    public HouseDetail2 detail;
    public String title;
    public String subtitle;
    /**
     * Guide rules from reload(), shown by showPrompt().
     */
    public ArrayList<ReportDates> images;
    /**
     * Attachment list from reload(); showError() shows their names, showStatus() a phone by index,
     * and hideLoading() passes the whole list on.
     */
    public ArrayList<HouseDetail2.AgentContact> tags; // project tags
    /**
     * Detail address from reload(); createOrder() stores it as the OrderInfo remark.
     */
    public String address;
    /**
     * Share picture URL: the mini program picture, or the project picture when that is empty;
     * createOrder() stores it as the OrderInfo address.
     */
    public String name;
    /**
     * Red packet id from reload(); sent as the account by createOrder() unless status is 4, and
     * with every share record.
     */
    public String contact;
    /**
     * Red packet type from reload(); value 4 makes createOrder() send an empty account.
     */
    public int status;
    /**
     * Built in reload() only for accounts whose normalized role type is 1; for other roles
     * reload() does not touch it, so it can be null where showOwner(), showReviewer() or
     * showFooter() receive it.
     */
    public CompanyInfoForm detailInfo;
    /**
     * Building image from reload(), passed to showSummary() by showSuccess().
     */
    public String description;
    /**
     * Talk tool data list from reload(), passed to showSelection() by showProgressCount().
     */
    public ArrayList<Integer> selectedIds;
    /**
     * Both parsed from the project location in reload(); read by hideLoading() and showTabIndex().
     */
    public double longitude;
    public double latitude;
    /**
     * Parsed from the sales office location in reload(); only hideLoading() passes them on.
     */
    public double offsetLongitude;
    public double offsetLatitude;
    /**
     * School districts from reload(), shown by showMenu().
     */
    public ArrayList<HouseDetail2.SchoolDistrict> photos;

    public ProjectDetailPresenter(ProjectDetailPresenterView view, ProjectRepository api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Nothing is fetched here: Luban compresses the local image at path and the path of its output
     * file is returned. Luban's get() works synchronously, so the compression runs on whatever
     * thread the map step in prepareShare() runs on.
     */
    private String downloadFile(String path)throws Exception{
        Luban.Builder builder = Luban.with(((Fragment)view).getContext());
        builder.load(path);
        return builder.get(path).getPath();
    }

    /**
     * Runs as a side effect inside prepareShare(), after the image has been saved and compressed;
     * any exception thrown here ends that stream.
     */
    private void shareMiniProgram(String path) throws Exception {
        String accountId = AccountRouter.getService().getAccount().getId();
        String nickname = AccountRouter.getService().getAccount().getNickname();
        // The mini program page gets the account id as a, projectId as b and the red packet id as
        // c, with d left empty; the title falls back to shareTitleFormat filled with the nickname
        // when the mini program title is empty, and the image is the compressed local path.
        FileStorage.shareMiniProgram(0,"YOUR_MINI_PROGRAM_ID","pages/dtil/dtil?a="+accountId+"&b="+projectId+"&c="+detail.getProjectInfo2().getRedbagId()+"&d=",
                TextUtils.isEmpty(detail.getProjectInfo2().getMiniProgramsTitle())?String.format(((Fragment)view).getString(StringRes.shareTitleFormat),nickname):detail.getProjectInfo2().getMiniProgramsTitle(),
                nickname,
                path);
        // Records the share under the WeChat friend channel; if the share call throws, this line
        // is never reached and no record is posted.
        postAction(ShareChannels.weChatFriend);
    }

    /**
     * Passes project name, share icon, buildShareUrl() and the local image path to
     * FileStorage.shareToFriend; returning the path unchanged lets it be used where a
     * Function<String,String> is expected, such as loadData's step.
     */
    String shareToWeChatSessionSync(String path) {
        FileStorage.shareToFriend(detail.getProjectInfo2().getProjectName(),detail.getProjectInfo2().getShareIcon(),buildShareUrl(),path);
        return path;
    }

    /**
     * Same arguments as shareToWeChatSessionSync, passed to FileStorage.shareToMoments instead.
     */
    String shareToWeChatTimelineSync(String path) {
        FileStorage.shareToMoments(detail.getProjectInfo2().getProjectName(),detail.getProjectInfo2().getShareIcon(),buildShareUrl(),path);
        return path;
    }

    /**
     * Same arguments again, passed to FileStorage.sendToQq.
     */
    String shareToQqSync(String path) {
        FileStorage.sendToQq(detail.getProjectInfo2().getProjectName(),detail.getProjectInfo2().getShareIcon(),buildShareUrl(),path);
        return path;
    }

    /**
     * Request type 1; updateFavorite() maps its result onto the share state, while hideContent()
     * sends type 2 for the favorite state.
     */
    @Override
    public void showHeader() {
        updateFavorite(1);
    }

    @Override
    public void showContent() {
        view.showBadge(projectId);
    }

    /**
     * With use state "1" and started false, activity type "1" creates an order, "2" and "4" run
     * the mini-program share and "3" shows the bottom bar; any other type does nothing. Use state
     * "2", or started after showBanner(), goes to the author screen or verifyAccess(). Any other
     * state with started false does nothing. Example: state "1", type "4" → prepareShare(); after
     * showBanner() the same detail goes to showAuthor() when detailInfo exists.
     */
    @Override
    public void showFooter() {
        if ("1".equals(detail.getProjectInfo2().getRedbagUseState()) && !started) {
            switch (detail.getProjectInfo2().getActivityType()) {
                case "1":
                createOrder();
                break;

                case "4":
                case "2":
                    prepareShare();
                    break;
                case "3":
                    view.showBottomBar();
                break;

            }
        } else if ("2".equals(detail.getProjectInfo2().getRedbagUseState())|| started) {
            // Mode 4 skips the access check and shows the author using the project owner as
            // company id. This reads detailInfo, which only exists for role type 1; other roles
            // take the access check.
            if("4".equals(detail.getProjectInfo2().getActivityType()) && detailInfo != null) {
                detailInfo.setCompanyId(detail.getProjectInfo2().getOwnerId());
                view.showAuthor(detailInfo,projectId);
                return;
            }
            // Reached for every activity type except "4", and for "4" when detailInfo is null.
            verifyAccess();
            }
    }

    /**
     * Type "1" checks the price notify state and any other type the opening notify state; the call
     * returns early unless that state is "0". Example: price state "0", type "1" sends the
     * request; on code "1" the state becomes "1", so a second call with type "1" returns at once.
     */
    @Override
    public void showSubtitle(final String type) {
        if ("1".equals(type)) {
            if (!"0".equals(detail.getProjectInfo2().getPriceNotifyState())) return;
        } else if (!"0".equals(detail.getProjectInfo2().getOpeningNotifyState())) return;

        this.api.fetchProjectStatus(projectId, type)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<ResultMessage>(view) {
                    @Override
                    public void accept( ResultMessage result) throws Exception {
                        super.accept(result);
                        // Only message code "1" updates the state and calls showHost(); a type
                        // other than "1" or "2" passes the opening check but sets no state, so it
                        // can be sent again.
                        if(result.getMessageCode().equals("1")){
                            view.showToast(result.getMessage());
                            view.showHost(type);
                            if("1".equals(type))
                                detail.getProjectInfo2().setPriceNotifyState("1");
                            else if("2".equals(type))
                                detail.getProjectInfo2().setOpeningNotifyState("1");
                        }else{
                            view.showToast(result.getMessage());
                        }
                    }
                }, new ErrorConsumer(view));

    }

    /**
     * Receives the raw user-info body from showShareDialog() and sends it as the fourth argument
     * of fetchProjectsByArea, with empty first two arguments and "1" as the third; the server's
     * message is shown whatever it says.
     */
    public void bindWeChatAccount(String content) {
        // get account first
        String account = AccountRouter.getService().getAccount().getPhone();
        this.api.fetchProjectsByArea("", "", "1", content)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        super.accept(baseResponse);
                        view.showToast(baseResponse.getMessage());
                    }
                }, new ErrorConsumer(view));

    }

    @Override
    public void hideContent() {
        updateFavorite(2);
    }

    /**
     * Reached from showFooter(); a response whose message is exactly "1" goes on to
     * requestDetailAction(), anything else shows the owner screen with detailInfo, which is null
     * for accounts whose role type is not 1.
     */
    public final void verifyAccess() {
        this.api.fetchCurrentUserProjects()
        .compose(new LoadingTransformer<>(view, false))
        .as(g_2.a((Fragment)view))
        .b(new ResponseConsumer<BaseResponse>(view) {
            @Override
            public void accept (BaseResponse baseResponse) throws Exception {
                super.accept(baseResponse);
                if ("1".equals(baseResponse.getMessage())) {
                    requestDetailAction();
                } else {
                    view.showOwner(detailInfo);
                }
            }
        },new ErrorConsumer(view));

    }

    @Override
    public void showRetry() {
        // create order
        createOrder();
    }

    @Override
    public void hideRetry() {
        view.showHeaderImage();
    }

    /**
     * Response code 1 sets the liked state, 0 clears it and any other code leaves it as it is; the
     * message is shown in every case.
     */
    @Override
    public void showCover() {
        this.api.fetchProjectSummary(projectId)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept (BaseResponse baseResponse) throws Exception {
                        super.accept(baseResponse);
                        view.showToast(baseResponse.getMessage());
                        if(baseResponse.getCode()==1){
                            view.setLikedState(true);
                        }else if(baseResponse.getCode()==0){
                            view.setLikedState(false);
                        }
                    }
                }, new ErrorConsumer(view));

    }

    /**
     * selectedIds is null until reload() has stored the talk tool data list.
     */
    @Override
    public void showProgressCount(int max) {
        view.showSelection(max, projectId, selectedIds);
    }

    /**
     * Sends the same tracing record as submitBooking() through submitOrder().
     */
    @Override
    public void hideCover() {
        submitOrder();
    }

    /**
     * Fetches share images and, if any exist, packs the project fields into an OrderInfo for
     * showFilter(). Several setters carry other data than their names say: type holds the title,
     * remark the address, region the red packet id, count the red packet type, imageUrl the
     * activity type, phone the red packet in use and address the picture URL.
     */
    public void createOrder() {
        // Red packet type 4 sends an empty account; any other type sends the red packet id.
        // Example: status 2, contact "88" → fetchProjectRating(projectId, "88").
        String account = status != 4 ? contact : "";
        this.api.fetchProjectRating(projectId, account)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<ProjectShareImages>(view) {
                    @Override
                    public void accept (ProjectShareImages shareImages) throws Exception {
                        super.accept(shareImages);
                        // A null result or an empty image list shows noShareImages instead of
                        // opening the filter.
                        if (shareImages != null && shareImages.getShareImages().size() > 0) {
                            OrderInfo orderInfo = new OrderInfo();
                            orderInfo.setName(projectId);
                            orderInfo.setType(title);
                            orderInfo.setSummary(detail.getProjectInfo2().getMiniProgramsTitle());
                            orderInfo.setRemark(address);
                            orderInfo.setRegion(contact); // contact
                            orderInfo.setCount(status);
                            orderInfo.setImageUrl(detail.getProjectInfo2().getActivityType());
                            orderInfo.setPhone(detail.getProjectInfo2().getRedbagUseId());// the red packet in use
                            orderInfo.setAddress(name);

                            ArrayList<String> tags = new ArrayList<>();
                            ArrayList<String> labels = new ArrayList<>();
                            // Keeps tags and labels index-aligned: entry i of each comes from
                            // share image i, its path and its id respectively.
                            for (int i = 0; i < shareImages.getShareImages().size(); i++) {
                                tags.add(shareImages.getShareImages().get(i).getPath());
                                labels.add(shareImages.getShareImages().get(i).getId());
                            }
                            orderInfo.setTags(tags);
                            orderInfo.setLabels(labels);
                            orderInfo.setPrice("projectDetails");
                            view.showFilter(orderInfo);
                        } else {
                            view.showToastById(StringRes.noShareImages);
                        }
                    }
                },new ErrorConsumer(view));

    }

    /**
     * Fetches the detail, patches it in two doOnNext steps, then stores fields and pushes each
     * section to the view; the doOnNext steps sit before LoadingTransformer and the consumer, so
     * the consumer receives already-patched data.
     */
    @Override
    public void reload() {
        // Stops the old ticker first; otherwise a second reload would leave two timers running,
        // lowering countdownMillis by 2000 each second.
        if (countdownSubscription != null) countdownSubscription.dispose();
        view.showAddress();
        this.api.fetchProjectDetail(projectId)
            .doOnNext(projectDetailResp2 -> {
                // Copies the top-level house image count into the project info object, which is
                // what showCategory(), showRating() and the other view calls below receive.
                projectDetailResp2.getProjectInfo2().setHouseImgCount(projectDetailResp2.getHouseImgCount());

            })
                .doOnNext(projectDetailResp2 -> {
            // Stamps each family-info value with its group's key, e.g. every entry under key
            // "Parking" gets label "Parking"; a null group list or a null value list is skipped.
            if (projectDetailResp2.getFamilyInfos() != null)
            for (int i = 0; i < projectDetailResp2.getFamilyInfos().size(); i++) {
               String key = projectDetailResp2.getFamilyInfos().get(i).getKey();
               if (projectDetailResp2.getFamilyInfos().get(i).getValue() != null)
               for (int j = 0; j < projectDetailResp2.getFamilyInfos().get(i).getValue().size(); j++) {
                   projectDetailResp2.getFamilyInfos().get(i).getValue().get(j).setLabel(key);
               }
          }
        })
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<HouseDetail2>(view) {
                    @Override
                    public void accept(HouseDetail2 houseDetail2) throws Exception {
                        super.accept(houseDetail2);
                        // Stored first because the branch below reads the use state through detail
                        // rather than houseDetail2.
                        detail = houseDetail2;

                        // Only isCollection 1 counts as liked; any other value clears the state.
                        view.setLikedState(houseDetail2.getProjectInfo2().getIsCollection() == 1);

                        title = houseDetail2.getProjectInfo2().getProjectName();
                        subtitle = houseDetail2.getProjectInfo2().getGuideRuleId();
                        images = houseDetail2.getGuideRules();
                        address = houseDetail2.getProjectInfo2().getDetailAddress();
                        // An empty mini program picture falls back to the project picture. The same rule is used for
                        // detailInfo and prepareShare.
                        name = TextUtils.isEmpty(houseDetail2.getProjectInfo2().getMiniProgramsPhotos()) ? houseDetail2.getProjectInfo2().getProjectImg() : houseDetail2.getProjectInfo2().getMiniProgramsPhotos();
                        contact = houseDetail2.getProjectInfo2().getRedbagId();
                        status = houseDetail2.getProjectInfo2().getRedbagType();
                        view.showCategory(houseDetail2.getProjectInfo2());
                        tags = houseDetail2.getProjectInfo2().getFfAttacheList();

                        // The role string is parsed as an int and normalized; a non-numeric role
                        // throws NumberFormatException inside this consumer, before any later
                        // section is shown.
                        if (Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole())) == 1) {
                            detailInfo = new CompanyInfoForm();
                            detailInfo.setProjectName(houseDetail2.getProjectInfo2().getProjectName());
                            detailInfo.setActivityType(houseDetail2.getProjectInfo2().getActivityType());
                            detailInfo.setCompanyId(houseDetail2.getProjectInfo2().getCompanyId());
                            detailInfo.setEndTime(houseDetail2.getProjectInfo2().getRedbagActivityEnd());
                            detailInfo.setCurrentTime(houseDetail2.getProjectInfo2().getCurrentTime());
                            detailInfo.setShareCount(houseDetail2.getProjectInfo2().getForwardingAmount());
                            detailInfo.setCompanyName(houseDetail2.getProjectInfo2().getCompanyName());
                            detailInfo.setRedbagId(houseDetail2.getProjectInfo2().getRedbagId());
                            detailInfo.setRequiredNum(houseDetail2.getProjectInfo2().getRequiredNum());
                            detailInfo.setOwnerPhone(houseDetail2.getProjectInfo2().getOwnerPhone());
                            detailInfo.setImageUrl(TextUtils.isEmpty(houseDetail2.getProjectInfo2().getMiniProgramsPhotos()) ? houseDetail2.getProjectInfo2().getProjectImg() : houseDetail2.getProjectInfo2().getMiniProgramsPhotos());
                            detailInfo.setSummary(houseDetail2.getProjectInfo2().getMiniProgramsTitle());
                            detailInfo.setRedbagUseId(houseDetail2.getProjectInfo2().getRedbagUseId());
                            detailInfo.setState(houseDetail2.getProjectInfo2().getRedbagUseState());
                            detailInfo.setCarveUpDenomination(houseDetail2.getProjectInfo2().getCarveUpDenomination());
                            // Use state "0" shows the reviewer screen and skips the rating,
                            // reviews and countdown.
                            if ("0".equals(detailInfo.getState())) {
                                view.showReviewer(detailInfo, houseDetail2.getProjectInfo2().getProjectId());
                            } else {
                                view.showRating(houseDetail2.getProjectInfo2());
                                // State "2" shows reviews; state "1" with a non-empty activity
                                // type starts the countdown; any other state gets only the rating.
                                if ("2".equals(detail.getProjectInfo2().getRedbagUseState())) {
                                    view.showReviews();
                                } else if (!TextUtils.isEmpty(houseDetail2.getProjectInfo2().getActivityType()) &&
                                        "1".equals(houseDetail2.getProjectInfo2().getRedbagUseState())){
                                    // End minus current time, both parsed from strings as
                                    // milliseconds. Example: end 1000060000, current 1000000000 →
                                    // 60000; the first tick shows 59, then 58. Zero or a negative
                                    // result shows the booking button instead of starting a
                                    // ticker.
                                    countdownMillis = Long.parseLong(houseDetail2.getProjectInfo2().getRedbagActivityEnd()) - Long.parseLong(houseDetail2.getProjectInfo2().getCurrentTime());
                                    if (countdownMillis > 0) {
                                        countdownSubscription = Observable.interval(1, TimeUnit.SECONDS)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .as(g_2.a((Fragment)view))
                                                .b(new ResponseConsumer<Long>(view) {
                                                    @Override
                                                    public void accept(Long aLong) throws Exception {
                                                        super.accept(aLong);
                                                        // Subtracts before showing, so the first value shown
                                                        // is one second below the start; integer division
                                                        // drops leftover milliseconds, e.g. 59500 shows 59.
                                                        countdownMillis = countdownMillis - 1000;
                                                        view.showDuration(countdownMillis / 1000);
                                                    }
                                                }, new ErrorConsumer(view));
                                    } else {
                                        view.showBookingButton();
                                    }
                                }
                            }
                        }

                        view.showMedia(houseDetail2.getAmountIncentives(), houseDetail2.getGuideRules(), houseDetail2.getProjectInfo2());
                        view.showFacilities(houseDetail2.getFamilyInfos());
                        description = houseDetail2.getBuildingImg();
                        view.showOverview(houseDetail2);
                        view.showPriceRange(houseDetail2.getProjectInfo2());

                        // Dynamics status 1 is passed as true, any other value as false.
                        view.showList(houseDetail2.getHousesDynamics(), houseDetail2.getHousesDynamicsStatus() == 1 ? true : false);
                        view.showExtras(houseDetail2.getPropertyConsultants());
                        view.showAttributes(houseDetail2.getTalkToolFirstList());
                        selectedIds = houseDetail2.getTalkToolDataList();
                        view.showSubheadline(houseDetail2.getRemarks());

                        try {
                            // The location is "longitude,latitude" (AMap's order): for
                            // "120.2,30.5", moveMapTo gets 30.5 then 120.2, and the fields keep
                            // them in that order for the callers that pass them on. A null,
                            // malformed or single-part value is caught, and the fields keep their
                            // previous values (0.0 at first).
                            String[] bounds = houseDetail2.getProjectInfo2().getLocation().split(",");
                            view.moveMapTo(Double.parseDouble(bounds[1]), Double.parseDouble(bounds[0]));
                            longitude = Double.parseDouble(bounds[1]);
                            latitude = Double.parseDouble(bounds[0]);

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            // Same "longitude,latitude" order as above. Parse failures leave the
                            // offset fields unchanged.
                            String[] bounds = houseDetail2.getProjectInfo2().getSalesOfficeLocation().split(",");

                            offsetLongitude = Double.parseDouble(bounds[1]);
                            offsetLatitude = Double.parseDouble(bounds[0]);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        // Kept for showMenu() as well as shown now.
                        photos = houseDetail2.getSchoolDistricts();
                        view.showTimeline(houseDetail2.getSchoolDistricts());
                        view.onGlobalLayout();

                        // Shown when either the price or the opening notify value is non-zero;
                        // both zero skips showPrice().
                        if(houseDetail2.getProjectInfo2().getPriceNotify()!=0||houseDetail2.getProjectInfo2().getOpeningNotify()!=0)
                        view.showPrice(houseDetail2.getProjectInfo2());



                    }
                }, new ErrorConsumer(view));

    }

    /**
     * Keyed by the red packet in use; only message code "1" shows the message and the detail tabs,
     * other codes leave the screen as it is.
     */
    @Override
    public void showTitleBar() {
        this.api.fetchProjectMedia(detail.getProjectInfo2().getRedbagUseId())
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<RedbagResponse>(view) {
                    @Override
                    public void accept (RedbagResponse response) throws Exception {
                        super.accept(response);
                        if("1".equals(response.getMessageCode())){
                            view.showToast(response.getMessage());
                            view.showDetailTabs();
                        }
                    }
                }, new ErrorConsumer(view));

    }

    /**
     * Only sets started; nothing in this class sets it back to false, so later showFooter() calls
     * stay in its second branch.
     */
    @Override
    public void showBanner() { started=true;

    }

    /**
     * Reads detail, so it depends on a completed reload().
     */
    @Override
    public void hideBanner() {
        view.showTopSection();
        view.showNote(detail.getProjectInfo2().getRequiredNum());

    }

    /**
     * Order of steps: mini program picture (or project picture) → saved share image under shareDir → local file path
     * → mini-program share. shareDir is only set by showName, so that must run first.
     */
    public void prepareShare() {
        // projectTitle holds a picture URL, not a title.
        String projectTitle = TextUtils.isEmpty(detail.getProjectInfo2().getMiniProgramsPhotos()) ? detail.getProjectInfo2().getProjectImg() : detail.getProjectInfo2().getMiniProgramsPhotos();
        // Each step feeds the next: ImageSaveTransformer turns the URL into a saved file path,
        // downloadFile compresses that file, and shareMiniProgram runs without changing the value;
        // an exception in any step ends the stream at ErrorConsumer.
        Observable.just(projectTitle)
                .compose(new ImageSaveTransformer(shareDir))
                .map(this::downloadFile)
                .doOnNext(this::shareMiniProgram)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<String>(view), new ErrorConsumer(view));
    }

    /**
     * Runs the given share step on the saved share icon.
     */
    public final void loadData(Function<String,String> event) {
        // shareChannel must be set before this call, since postRecord() below reads it; the record
        // is posted whether or not the share step succeeds, because failures only reach
        // ErrorConsumer. The share icon is used here, not the mini program picture prepareShare()
        // uses.
        String projectTitle = detail.getProjectInfo2().getShareIcon();
        // doOnNext discards the step's return value, so the saved path reaches the consumer
        // unchanged.
        Observable.just(projectTitle)
                .compose(new ImageSaveTransformer(shareDir))
                .doOnNext(event::apply)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<String>(view), new ErrorConsumer(view));
        // post share
        postRecord(shareChannel);
    }

    /**
     * Sends projectId twice, as the first and fourth arguments, with the red packet id, the
     * channel, "3" and the title; postAction() sends the same record with those extra fields
     * empty.
     */
    public final void postRecord(String category) {
        String id = projectId;
        ShareChannels.requestRecords(id, contact, category, id,"3",title,"","")
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<>(view), new ErrorConsumer(view));

    }

    /**
     * Combines the current account id and projectId into the share link with type 1; used by the
     * three share*Sync methods.
     */
    public final String buildShareUrl() {
        return "http://share.example:88/?userId=" + AccountRouter.getService().getAccount().getId() + "&id=" + projectId + "&type=1";
    }

    /**
     * The value passed in becomes projectId, whatever the parameter is called. Also resolves
     * shareDir, so it must run before reload() and any share.
     */
    @Override
    public void showName(String name) {
        this.projectId = name;
        shareDir = StreamUtils.shareDirPath(((Fragment) view).getContext());
    }

    /**
     * Record for the mini-program share, with everything after the channel left empty.
     */
    public final void postAction(String channelId) {
        ShareChannels.requestRecords(projectId, contact, channelId, "", "", "", "", "")
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<>(view), new ErrorConsumer(view));

    }

    /**
     * Builds a ShareTracingData record from the current account, its store and company, the
     * current city and the project, with modular "3", and posts it; the response is not read
     * beyond the base consumer.
     */
    public final void submitBooking() {
        Account account = AccountRouter.getService().getAccount();
        IdNamePair city = ServiceLocator.getService().getCurrentCity();
        ShareTracingData tracingData = new ShareTracingData();
        ShareTracingData.Creator creator = new ShareTracingData.Creator(); // define creator
        creator.setId(account.getId());
        tracingData.setCreateBy(creator);
        tracingData.setCreateName(account.getNickname());
        tracingData.setIdentity(account.getRole());
        tracingData.setPhone(account.getPhone());
        tracingData.setStoreId(account.getStore().getStoreId());
        tracingData.setStoreName(account.getStore().getStoreName());
        tracingData.setCompanyId(account.getCompany().getId());
        tracingData.setCompanyName(account.getCompany().getName());
        tracingData.setCityCompany(city.getId());
        tracingData.setCityCompanyName(city.getName());
        tracingData.setModularId(projectId);
        tracingData.setModular("3");
        tracingData.setType("");
        tracingData.setProjectName(detail.getProjectInfo2().getProjectName());
        String accountName = AccountRouter.getService().getAccount().getNickname();
        // Title falls back to shareTitleFormat with the nickname, as in shareMiniProgram().
        tracingData.setTitle(TextUtils.isEmpty(detail.getProjectInfo2().getMiniProgramsTitle())?String.format(((Fragment)view).getString(StringRes.shareTitleFormat),accountName):detail.getProjectInfo2().getMiniProgramsTitle());
        tracingData.setTargetId(projectId);
        // A null or empty activity type is sent as an empty string.
        tracingData.setActivityType(!TextUtils.isEmpty(detail.getProjectInfo2().getActivityType())?detail.getProjectInfo2().getActivityType():"");
        this.api.fetchProjectsByQuery(tracingData)
            .compose(new LoadingTransformer<>(view))
            .as(g_2.a((Fragment)view))
            .b(new ResponseConsumer<ErrorInfo>(view) {
                @Override
                public void accept( ErrorInfo errorInfo) throws Exception {
                    super.accept(errorInfo);

                }
            },new ErrorConsumer(view));
    }

    /**
     * The response string is not read; on success the view just gets the count the caller passed
     * in, e.g. showCount(c, 5) shows 5.
     */
    @Override
    public void showCount(final String category, final int count) {
        this.api.fetchProjectName(projectId, category)
            .compose(new LoadingTransformer<>(view))
            .as(g_2.a((Fragment)view))
            .b(new ResponseConsumer<String>(view) {
                @Override
                public void accept ( String s) throws Exception {
                    super.accept(s);
                    view.showCounter(count);
                }
            }, new ErrorConsumer(view));
    }

    /**
     * detailInfo is null here for accounts whose role type is not 1.
     */
    @Override
    public void showEmptyAction() {
        view.showReviewer(detailInfo, projectId);
    }

    /**
     * Builds and posts the same tracing record as submitBooking(); reached from hideCover().
     */
    public final void submitOrder() {
        Account account = AccountRouter.getService().getAccount();
        IdNamePair city = ServiceLocator.getService().getCurrentCity();
        ShareTracingData tracingData = new ShareTracingData();
        ShareTracingData.Creator creator = new ShareTracingData.Creator(); // define creator
        creator.setId(account.getId());
        tracingData.setCreateBy(creator);
        tracingData.setCreateName(account.getNickname());
        tracingData.setIdentity(account.getRole());
        tracingData.setPhone(account.getPhone());
        tracingData.setStoreId(account.getStore().getStoreId());
        tracingData.setStoreName(account.getStore().getStoreName());
        tracingData.setCompanyId(account.getCompany().getId());
        tracingData.setCompanyName(account.getCompany().getName());
        tracingData.setCityCompany(city.getId());
        tracingData.setCityCompanyName(city.getName());
        tracingData.setModularId(projectId);
        tracingData.setModular("3");
        tracingData.setType("");
        tracingData.setProjectName(detail.getProjectInfo2().getProjectName());
        String accountName = AccountRouter.getService().getAccount().getNickname();
        tracingData.setTitle(TextUtils.isEmpty(detail.getProjectInfo2().getMiniProgramsTitle())?String.format(((Fragment)view).getString(StringRes.shareTitleFormat),accountName):detail.getProjectInfo2().getMiniProgramsTitle());
        tracingData.setTargetId(projectId);
        tracingData.setActivityType(!TextUtils.isEmpty(detail.getProjectInfo2().getActivityType())?detail.getProjectInfo2().getActivityType():"");

        this.api.fetchProjectsByQuery(tracingData)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<ErrorInfo>(view) {
                    @Override
                    public void accept( ErrorInfo errorInfo) throws Exception {
                        super.accept(errorInfo);

                    }
                },new ErrorConsumer(view));
    }

    @Override
    public void hideEmptyAction() {
        view.showLocation(projectId);
    }

    /**
     * Type 1 drives the share state and any other type the favorite state. The outcome is found by
     * comparing the message with the localized markSucceeded and unmarkSucceeded strings, so a
     * message matching neither only shows the toast.
     */
    public final void updateFavorite(final int type) {
        this.api.fetchProjectPage(projectId, type)
            .compose(new LoadingTransformer<>(view))
            .as(g_2.a((Fragment)view))
            .b(new ResponseConsumer<MessageResponse>(view) {
                @Override
                public void accept (MessageResponse messageResponse) throws Exception {
                    super.accept(messageResponse);
                    view.showToast(messageResponse.getMessage());
                    // The else after setShareState pairs with the type check, and the following
                    // else if pairs with the markSucceeded comparison.
                    if(((Fragment)view).getString(StringRes.markSucceeded).equals(messageResponse.getMessage()))if(type==1)view.setShareState(true);else view.setFavoriteState(true);
                    else if(((Fragment)view).getString(StringRes.unmarkSucceeded).equals(messageResponse.getMessage()))if(type==1)view.setShareState(false);else view.setFavoriteState(false);
                }
            }, new ErrorConsumer(view));


    }

    @Override
    public void showDialog() {
        // Only isPriceTrend 1 opens the headline screen; any other value shows notOpen.
        if (detail.getProjectInfo2().getIsPriceTrend() == 1) {
            view.showHeadline(projectId);
        } else {
            view.showToastById(StringRes.notOpen);
        }

    }

    /**
     * Keyed by the red packet in use, like showTitleBar. Only message code "1" opens the map, though
     * the message is always shown.
     */
    public void requestDetailAction() {
        // Called in this class only from verifyAccess(), after its message was "1".
        api.fetchProjectComments(detail.getProjectInfo2().getRedbagUseId())
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<RedbagResponse>(view) {
                    @Override
                    public void accept(RedbagResponse redbagResponse) throws Exception {
                        super.accept(redbagResponse);
                        view.showToast(redbagResponse.getMessage());
                        if("1".equals(redbagResponse.getMessageCode())) {
                            view.showMap();
                        }
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void dismissDialog() {
        // Channel is assigned before loadData() because loadData() posts it straight away.
        shareChannel = ShareChannels.weChatFavorites;
        loadData(new ProjectCodeMapper(this));
    }

    @Override
    public void showLoading() {
        // Same order as dismissDialog(): channel first, then the share step.
        shareChannel = ShareChannels.moments;
        loadData(new ProjectNameMapper(this));

    }

    @Override
    public void hideLoading() {
        // All values come from reload(); title, subtitle and tags are null before it completes,
        // and the four coordinates are 0.0.
        view.showLocationCard(projectId, title, subtitle, tags, longitude, latitude, offsetLongitude, offsetLatitude);
    }

    @Override
    public void showPrompt() {
        view.showGallery(images);
    }

    @Override
    public void showError() {
        // tags is null before reload(); an empty list still reaches the view as an empty tag list.
        if (tags == null) return;

        List<String> temp = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            temp.add(tags.get(i).getName());
        }

        view.showTags(temp);
    }

    @Override
    public void clearError() {
        shareChannel = ShareChannels.weChatFriend;
        // Records the friend channel while sharing through ProjectTitleMapper (shareToQqSync).
        loadData(new ProjectTitleMapper(this));

    }

    @Override
    public void showSuccess() {
        view.showSummary(projectId, description);
    }

    @Override
    public void showStatus(int position) {
        // position must be a valid index into tags and tags must be non-null; unlike showError(),
        // this does not check.
        view.showTitle(tags.get(position).getPhone());
    }

    @Override
    public void showEmpty() {
        view.showDetails(projectId, title, subtitle);
    }

    @Override
    public void showShareDialog(AuthEvent authEvent) {
        // Fetches the WeChat user profile for the event's access token and open id with a blocking
        // OkHttp call, then passes the body text to bindWeChatAccount().
        Observable.just(authEvent)
                .map(event -> {
                    Request.Builder builder = new Request.Builder();
                    builder.url(app.net.NetworkClient.serverUrl(String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", event.getAccessToken(), event.getOpenId())));
                    Request request = builder.build();

                    OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
                    // Connect, read and write each time out after 5 seconds.
                    builder1.connectTimeout(5, TimeUnit.SECONDS);
                    builder1.readTimeout(5,TimeUnit.SECONDS);
                    builder1.writeTimeout(5,TimeUnit.SECONDS);
                    OkHttpClient client = builder1.build();
                    // execute() blocks the thread running this map step; a timeout or I/O error is
                    // thrown and reaches ErrorConsumer.
                    return client.newCall(request).execute();
                        })
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment)view))
                .b(new ResponseConsumer<Response>(view) {
                    @Override
                    public void accept (Response gZipResponseBody) throws Exception {
                        super.accept(gZipResponseBody);
                        // OkHttp's string() reads the whole body and closes it, so it can be read
                        // only this once.
                        bindWeChatAccount(gZipResponseBody.body().string());
                    }
                },new ErrorConsumer(view));
    }

    @Override
    public void showTabIndex(int tab) {
        // longitude and latitude are 0.0 until reload() has parsed the project location.
        view.showMarker(longitude, latitude, tab);
    }

    @Override
    public void showMenu() {
        view.showSchedule(photos);
    }

    @Override
    public void hideMenu() {
        // Contact details come from the current account's store, not from the project; the full
        // detail is passed along.
        Account.StoreManage store = AccountRouter.getService().getAccount().getStore();
        String accountId = store.getAttacheId();
        String name = store.getAttacheName();

        view.showContact(accountId, name, detail);
    }

    @Override
    public void showTips() {
        // showBottomBar() runs right after submitBooking() returns, not from its response
        // callback, so a failed booking still shows the bar.
        submitBooking();
        view.showBottomBar();
    }
}

/*
 * Loads one filter's page of red-bag activities and runs the two share paths the list screen
 * offers. loadData replaces the items with each response's rows and, for filter "1", posts the
 * withdrawn and received totals as a LabelPair. prepareShare fetches share images and hands an
 * OrderInfo to the view's share page. shareFile prepares one image, shares a mini program with it,
 * records the channel and reports the share. The view must be both a Fragment and a
 * ProjectShareView, since the code casts it to each.
 */
package app.project.list5;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.clockin.model.LabelPair;
import app.data.model.ErrorInfo;
import app.data.model.IdNamePair;
import app.data.model.PagedResult;
import app.data.model.ProjectShareImages;
import app.data.model.RedbagActivity;
import app.data.model.ShareTracingData;
import app.data.remote2.RemoteApi;
import app.launcher.ShareChannels;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;
import app.mvp.list.PageData;
import app.mvp.list.BaseListView;
import app.order.api2.OrderInfo;
import app.service.ServiceLocator;
import app.upload.ImageSaveTransformer;
import app.lib.feature.wechat.FileStorage;
import app.util.StreamUtils;

import g.t.a.g_2;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;
import top.zibin.luban.Luban;

import org.greenrobot.eventbus.EventBus;

public class ProjectListPresenter extends BaseListPresenter<RedbagActivity>
        implements ProjectListView {
    public final RemoteApi repository;

    public String shareDir;
    /**
     * The request filter, set only by setFilterType; it stays null until a position of 0 or 2 is
     * given.
     */
    public String filterType;

    public ProjectListPresenter(BaseListView<RedbagActivity> view,
            RemoteApi repository) {
        super(view);
        this.repository = repository;
        // The directory is resolved once, from the view cast to a Fragment, so the view must be
        // attached to a context. getExternalFilesDir returns null when shared storage is
        // unavailable, and shareDir then stays null.
        shareDir = StreamUtils.shareDirPath(((Fragment) this.view).getContext());
    }

    @Override
    public void loadData() {
        // page is the base presenter's current page, read when the request is built.
        repository.fetchList(filterType,
                page, getPageSize())
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<RedbagActivity>>(view) {
                    @Override
                    public void accept(PagedResult<RedbagActivity> data) throws Exception {
                        super.accept(data);
                        // Items are cleared before the rows are added, so the list holds only the
                        // rows of the latest response.
                        updateList(ProjectListPresenter.this, data.getRows());
                        if ("1".equals(getFilterType(ProjectListPresenter.this))) {
                            // Only the filter "1" tab posts the totals; other filters post
                            // nothing.
                            EventBus.getDefault().post(new LabelPair(data.getWithdrawn(),data.getReceived(),0));
                        }

                        handleResult(ProjectListPresenter.this, data);
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        super.accept(e);
                        // A failure reaches the base ErrorConsumer first, then the base list
                        // presenter's onLoadError.
                        onLoadFailed(ProjectListPresenter.this);
                    }
                });
    }

    @Override
    public void prepareShare(final List<RedbagActivity> redbags, final int position) {

        // The selected row's project and red-bag ids are used to fetch the share images before
        // anything is shown.
        repository.fetchDetail(redbags.get(position).getProjectId(), redbags.get(position).getRedbagId()).compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment)view)).b(new ResponseConsumer<ProjectShareImages>(view) {
                    @Override public void accept(ProjectShareImages resource) throws Exception {
                        super.accept(resource);

                        // A null response or an empty image list shows a toast instead of the
                        // share page.
                        if (resource != null && resource.getShareImages().size() > 0) {


                            OrderInfo info = new OrderInfo();
                            // OrderInfo's fields carry other data here: name holds the project id,
                            // type the project name, region the red-bag id, phone the red-bag use
                            // id and address the picture.
                            info.setName(redbags.get(position).getProjectId());
                            info.setType(redbags.get(position).getProjectName());
                            info.setSummary(redbags.get(position).getMiniProgramsTitle());
                            info.setRemark("");
                            info.setRegion(redbags.get(position).getRedbagId());
                            info.setPhone(redbags.get(position).getRedbagUseId());
                            // The mini program photo is used when it is non-empty and the share
                            // icon otherwise, the same choice shareFile makes.
                            info.setAddress(TextUtils.isEmpty(redbags.get(position).getMiniProgramsPhotos()) ? redbags.get(position).getShareIcon() : redbags.get(position).getMiniProgramsPhotos());
                            info.setSummary(redbags.get(position).getMiniProgramsTitle());

                            ArrayList<String> tags = new ArrayList();
                            ArrayList<String> labels = new ArrayList();
                            // tags and labels are filled in one loop, so tags.get(i) is the path
                            // and labels.get(i) the id of the same image.
                            for (int i = 0; i < resource.getShareImages().size(); i++) {
                                tags.add(resource.getShareImages().get(i).getPath());
                                labels.add(resource.getShareImages().get(i).getId());
                            }
                            info.setTags(tags);
                            info.setLabels(labels);
                            info.setPrice("projectDetails");
                            getShareView().startShare(info);

                        } else {
                            getView(ProjectListPresenter.this).showToastById(StringRes.toast_no_share_images);
                        }


                    }
                },
                        new ErrorConsumer(view));

    }

    @Override
    public void shareFile(final RedbagActivity project) {
        // The steps run in order on a single value: the chosen picture goes through
        // ImageSaveTransformer with shareDir, the resulting path is compressed, and the mini
        // program is then shared from the compressed file.
        Observable.just(   TextUtils.isEmpty(project.getMiniProgramsPhotos()) ?project.getShareIcon(): project.getMiniProgramsPhotos() )
                .compose(new ImageSaveTransformer(shareDir))
                .map(path -> downloadFile(path))
                .doOnNext(path -> shareMiniProgram(project, path))
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(view),
                        new ErrorConsumer(view));
        // reportShare is called right after subscribing, so the share is reported whether or not
        // the share chain succeeds.
        reportShare(project);
    }

    /**
     * Compresses the image at the given path with Luban and returns the compressed file's path.
     * Luban's get runs synchronously and throws on failure, and the error then reaches the chain's
     * ErrorConsumer.
     */
    private String downloadFile(String url) throws Exception {
        Luban.Builder builder = Luban.with(((Fragment) view).getContext());
        builder.load(url);
        return builder.get(url).getPath();
    }

    private void shareMiniProgram(RedbagActivity project, String photoPath) throws Exception {
        String userId = AccountRouter.getService().getAccount().getId();
        String nickname = AccountRouter.getService().getAccount().getNickname();
        // Example page path: user "u1", project "p9" and red-bag "r3" give
        // "pages/dtil/dtil?a=u1&b=p9&c=r3&d=".
        FileStorage.shareMiniProgram(0,
                "YOUR_MINI_PROGRAM_ORIGINAL_ID",
                "pages/dtil/dtil?a=" + userId +"&b="+ project.getProjectId()+"&c="+ project.getRedbagId()+"&d=",
                project.getMiniProgramsTitle(),
                nickname,
                photoPath);
        // The record is submitted only after the share call returns without throwing.
        submitRecord(ShareChannels.weChatFriend,project);
    }

    /**
     * Records a share on the given channel; the five trailing arguments are sent as empty strings,
     * and the response is not used.
     */
    public final void submitRecord(String channel,RedbagActivity project) {
        ShareChannels.requestRecords(project.getProjectId(), project.getRedbagId(), channel, "", "", "", "", "")
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(view),
                        new ErrorConsumer(view));

    }



    /**
     * Builds tracing data from the account, its store and company, and the current city, with no
     * null checks, so each of these must be present; modular and type are fixed codes.
     */
    public final void reportShare(RedbagActivity project) {
        Account account = AccountRouter.getService().getAccount();
        IdNamePair city = ServiceLocator.getService().getCurrentCity();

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
        shareTracingData.setCityCompany(city.getId());
        shareTracingData.setCityCompanyName(city.getName());
        shareTracingData.setModularId(project.getRedbagUseId());//模块主键Id
        shareTracingData.setModular("3");
        shareTracingData.setType("4");
        shareTracingData.setProjectName(project.getProjectName());
        shareTracingData.setTitle(project.getMiniProgramsTitle());//标题
        shareTracingData.setTargetId("");//目标Id
        shareTracingData.setActivityType( TextUtils.isEmpty(project.getActivityType())?"" : project.getActivityType());


        // The response goes only through the base consumer; nothing else is done with it.
        repository.submit(shareTracingData).compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ErrorInfo>(view) {
                    @Override
                    public void accept(ErrorInfo errorInfo) throws Exception {
                        super.accept(errorInfo);
                    }
                },
                new ErrorConsumer(view));
    }

    @Override
    public void start() {
        super.start();
        refresh();
    }

    /**
     * Maps the tab position to the request filter, 0 to "1" and 2 to "4"; any other value leaves
     * filterType as it was.
     */
    @Override
    public void setFilterType(int type) {
        if (type == 0) {
            filterType = "1";
        } else if (2 == type){
            filterType = "4";
        }

    }

    private static void onLoadFailed(ProjectListPresenter presenter) {
        presenter.onLoadError();
    }

    /**
     * The cast fails for a view that does not implement ProjectShareView.
     */
    public ProjectShareView getShareView() {
        return (ProjectShareView) view;
    }

    private static void handleResult(ProjectListPresenter presenter, PageData<RedbagActivity> result) {
        presenter.onLoadSuccess(result);
    }

    private static List<RedbagActivity> updateList(ProjectListPresenter presenter,List<RedbagActivity> items) {
        presenter.items.clear();
        presenter.items.addAll(items);
        return presenter.items;
    }

    private static String getFilterType(ProjectListPresenter presenter) {
        return presenter.filterType;
    }

    private static BaseListView<RedbagActivity> getView(ProjectListPresenter presenter) {
        return presenter.view;
    }
}

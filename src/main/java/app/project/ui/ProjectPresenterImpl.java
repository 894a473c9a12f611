/*
 * Fetches one ShareContent by project id in start and keeps it in detail, the state every later
 * action reads. setProjectId must come before start, and the image, detail and share actions
 * depend on that fetch having succeeded; the share methods and loadImages return early while
 * detail is null. A share saves the detail's share image into shareDir and hands the saved file
 * path to a channel action, which prepares the share through FileStorage. The share is also
 * recorded separately for a channel. Requests run through LoadingTransformer and are consumed by
 * ResponseConsumer and ErrorConsumer.
 */
package app.project.ui;

import androidx.fragment.app.Fragment;

import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.ErrorInfo;
import app.data.model.IdNamePair;
import app.data.model.ShareContent;
import app.data.model.ShareTracingData;
import app.launcher.ShareChannels;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.project.data.RemoteSource;
import app.service.ServiceLocator;
import app.lib.feature.wechat.FileStorage;
import app.upload.ImageSaveTransformer;
import app.util.StreamUtils;

import g.t.a.g_2;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class ProjectPresenterImpl extends BasePresenter2 implements ProjectPresenter{
    /**
     * Also cast to Fragment for its context and for g_2.a, so the view passed in must be a
     * Fragment subclass, as ProjectFragment is.
     */
    public final ProjectView view;
    public final RemoteSource repository;

    /**
     * Set from the fragment's context in setProjectId; runShare saves share images into it.
     */
    public String shareDir;
    public String projectId;
    /**
     * Null until the fetch in start succeeds, and replaced only by that fetch.
     */
    public ShareContent detail;

    public ProjectPresenterImpl(ProjectView view, RemoteSource repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void setProjectId(String projectId) {
        this.projectId = projectId;
        shareDir = StreamUtils.shareDirPath(((Fragment) view).getContext());
    }

    @Override
    public void submitApply() {
        // Needs a loaded detail with a project, a signed-in account with a store and a company,
        // and a current city, since all of them are dereferenced here.
        Account account = AccountRouter.getService().getAccount();
        IdNamePair currentCity = ServiceLocator.getService().getCurrentCity();
        ShareTracingData data = new ShareTracingData();
        ShareTracingData.Creator creator = new ShareTracingData.Creator();
        creator.setId(account.getId());
        data.setCreateBy(creator);
        data.setCreateName(account.getNickname());
        data.setIdentity(account.getRole());
        data.setPhone(account.getPhone());
        data.setStoreId(account.getStore().getId());
        data.setStoreName(account.getStore().getName());
        data.setCompanyId(account.getCompany().getId());
        data.setCompanyName(account.getCompany().getName());
        data.setCityCompany(currentCity.getId());
        data.setCityCompanyName(currentCity.getName());
        data.setModularId(projectId);
        // Modular "2", an empty type and an empty target id are fixed values sent with every
        // tracing record.
        data.setModular("2");
        data.setType("");
        data.setProjectName(detail.getProject().getProjectName());//项目名称
        data.setTitle(detail.getTitle());//标题
        data.setTargetId("");

        repository.fetchList(data)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ErrorInfo>(view) {
                    @Override
                    public void accept(ErrorInfo errorInformation) throws Exception {
                        super.accept(errorInformation);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void onDetailsClicked() {
        view.startProjectDetails(detail.getProject().getId());
    }

    @Override
    public void start() {
        super.start();
        repository.fetchById(projectId)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ShareContent>(view) {
                    @Override
                    public void accept(ShareContent detail) throws Exception {
                        super.accept(detail);
                        // Stored before showDetail so any action the display triggers already sees
                        // the new detail.
                        ProjectPresenterImpl.this.detail = detail;
                        view.showDetail(detail);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void shareMoments() {
        if (detail == null) {
            return;
        }
        // The record is sent whether or not the share pipeline succeeds, since errors there go to
        // ErrorConsumer and are not rethrown here.
        runShare(new ShareMomentsAction(this));
        reportShare(ShareChannels.weChatFavorites);
    }

    @Override
    public void shareSession() {
        if (detail == null) {
            return;
        }
        runShare(new ShareSessionAction(this));
        reportShare(ShareChannels.moments);
    }

    @Override
    public void loadImages() {
        // No detail yet, or a detail without attachments, opens no picker.
        if (detail == null || detail.getAttList() == null) {
            return;
        }
        List<String> data = new ArrayList<>();
        // Names are listed in attachment order, so a picker index selects the same entry in
        // onImageItemClick.
        for (int i = 0; i < detail.getAttList().size(); i++) {
            data.add(detail.getAttList().get(i).getName());
        }
        view.showImages(data);
    }

    @Override
    public void shareQzone() {
        if (detail == null) {
            return;
        }
        runShare(new ShareQzoneAction(this));
        reportShare(ShareChannels.weChatFriend);
    }

    public final void runShare(Function<String, String> action) {
        // Wraps the single share image reference, lets ImageSaveTransformer store it under
        // shareDir and passes the resulting path to the action. doOnNext discards the action's
        // return value, so the path continues unchanged to the consumer.
        Observable.just(detail.getShareImg())
                .compose(new ImageSaveTransformer(shareDir))
                .doOnNext(action::apply)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(view), new ErrorConsumer(view));
    }

    private String doShareMoments(String file) throws Exception {
        // The project name falls back to an empty string when the detail has no project.
        FileStorage.prepareMoments(detail.getTitle(),
                detail.getProject() != null ? detail.getProject().getProjectName() : "",
                buildShareUrl(), file);
        return file;
    }

    private String doShareQzone(String file) throws Exception {
        FileStorage.prepareQzone(detail.getTitle(),
                detail.getProject() != null ? detail.getProject().getProjectName() : "",
                buildShareUrl(), file);
        return file;
    }

    private String doShareSession(String file) throws Exception {
        FileStorage.prepareSession(detail.getTitle(),
                detail.getProject() != null ? detail.getProject().getProjectName() : "",
                buildShareUrl(), file);
        return file;
    }

    @Override
    public void onImageItemClick(int index) {
        // The index must lie within the attachment list, which holds the picker rows built by
        // loadImages.
        view.previewImage(detail.getAttList().get(index).getPhone());
    }

    /**
     * Joins into the share link query the account id, projectId twice (as id and as commonId), the
     * detail project's id, and the fixed values type 2 and isShow 1.
     */
    public final String buildShareUrl() {
        return "http://city.example:88/NewsSharing?userId=" + AccountRouter.getService().getAccount().getId()
                + "&id=" + projectId
                + "&commonId=" + projectId
                + "&projectId=" + detail.getProject().getId()
                + "&type=2&isShow=1";
    }

    /**
     * 分享记录的目标位置
     */
    public final void reportShare(String channel) {
        // Unlike the other requests, this one uses the no-argument transformer and consumers,
        // which are not given the view.
        ShareChannels.requestRecords(detail.getProject().getId(), "",
                channel, projectId,
                "4", detail.getTitle(), "", "")
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<>(), new ErrorConsumer());
    }

    /**
     * Lets checked exceptions from doShareMoments pass through the action's apply, which declares
     * none; the two methods below do the same for their channels.
     */
    public String shareMomentsSync(String file) {
        try {
            doShareMoments(file);
            return file;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String shareQzoneSync(String file) {
        try {
            doShareQzone(file);
            return file;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public String shareSessionSync(String file) {
        try {
            doShareSession(file);
            return file;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is. The
        // RuntimeException return type only lets callers write throw rethrow(...); nothing is ever
        // returned.
        throw (T) thrown;
    }
}

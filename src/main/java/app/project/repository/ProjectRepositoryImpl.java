package app.project.repository;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.ErrorInfo;
import app.data.model.HouseDetail2;
import app.data.model.MessageResponse;
import app.data.model.ProjectShareImages;
import app.data.model.RedbagResponse;
import app.data.model.ResultMessage;
import app.data.model.ShareTracingData;
import app.service.ServiceLocator;

import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

/**
 * Every method reads the account's user id when it is called, so a stream built before an account
 * switch still carries the old id.
 */
public class ProjectRepositoryImpl implements ProjectRepository {
    @Override
    public f_2<ErrorInfo> fetchProjectsByQuery(ShareTracingData data) {
        // The only call without a user id; the tracing data is sent as given.
        return ApiHolder.INSTANCE
                .getApi()
                .getShareTracing(data)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<BaseResponse> fetchCurrentUserProjects() {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE
                .getApi()
                .isWeChat(userId)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<BaseResponse> fetchProjectsByArea(String keyword, String city, String province, String area) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE
                .getApi()
                .bindWechat(userId, keyword, city, province, area)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<RedbagResponse> fetchProjectComments(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE
                .getApi()
                .newRedbagCash(userId, id)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<ProjectShareImages> fetchProjectRating(String url, String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE
                .getApi()
                .getProjectShare(userId, url, id)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<ResultMessage> fetchProjectStatus(String url, String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE
                .getApi()
                .fetchProjectStatus(userId, url, id)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<RedbagResponse> fetchProjectMedia(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE
                .getApi()
                .completeNewRedbag(userId, id)
                .u(new ApiResponseTransformer<>());
    }
    @Override
    public f_2<String> fetchProjectName(String url, String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE
                .getApi()
                .addServiceNumber(userId, url, id)
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<HouseDetail2> fetchProjectDetail(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The current city code is also read at call time and sent with the request.
        String cityCode = ServiceLocator.getService().getCurrentCity().getCode();
        return ApiHolder.INSTANCE
                .getApi()
                .getProjectDetails(userId, id, cityCode)
                .u(new ApiResponseTransformer<>());
    }
    @Override
    public f_2<BaseResponse> fetchProjectSummary(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The third argument is always "1"; callers cannot change it.
        return ApiHolder.INSTANCE
                .getApi()
                .saveProjectCollect(userId, id, "1")
                .u(new ApiResponseTransformer<>());
    }

    @Override
    public f_2<MessageResponse> fetchProjectPage(String id, int page) {
        // page is passed through as given, with no range check here.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE
                .getApi()
                .addRemind(userId, id, page)
                .u(new ApiResponseTransformer<>());
    }
}

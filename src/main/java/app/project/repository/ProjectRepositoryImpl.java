/*
 * Implements each repository call as one request on the shared ApiHolder.INSTANCE API, with the
 * response mapped through ApiResponseTransformer. Every method except fetchProjectsByQuery first
 * reads the signed-in user's id from the account service and sends it as the first argument.
 * fetchProjectDetail also sends the current city code. All values are read when the method is
 * called, not when the Observable is subscribed.
 */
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

import io.reactivex.Observable;

public class ProjectRepositoryImpl implements ProjectRepository {
    @Override
    public Observable<ErrorInfo> fetchProjectsByQuery(ShareTracingData data) {
        // This is the only call here that sends no user id; the ShareTracingData is passed to
        // getShareTracing as given.
        return ApiHolder.INSTANCE
                .getApi()
                .getShareTracing(data)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> fetchCurrentUserProjects() {
        // Sends only the user id, to the isWeChat endpoint.
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE
                .getApi()
                .isWeChat(userId)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> fetchProjectsByArea(String keyword, String city, String province, String area) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // After the user id, the arguments reach bindWechat in the order keyword, city, province,
        // area. Swapping two of these strings still compiles but sends the wrong values.
        return ApiHolder.INSTANCE
                .getApi()
                .bindWechat(userId, keyword, city, province, area)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<RedbagResponse> fetchProjectComments(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // Forwards the user id and the given id to newRedbagCash.
        return ApiHolder.INSTANCE
                .getApi()
                .newRedbagCash(userId, id)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ProjectShareImages> fetchProjectRating(String url, String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The url and id are forwarded to getProjectShare after the user id, in that order.
        return ApiHolder.INSTANCE
                .getApi()
                .getProjectShare(userId, url, id)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<ResultMessage> fetchProjectStatus(String url, String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The url and id are forwarded to fetchProjectStatus after the user id, in that order.
        return ApiHolder.INSTANCE
                .getApi()
                .fetchProjectStatus(userId, url, id)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<RedbagResponse> fetchProjectMedia(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // Forwards the user id and the given id to completeNewRedbag.
        return ApiHolder.INSTANCE
                .getApi()
                .completeNewRedbag(userId, id)
                .map(new ApiResponseTransformer<>());
    }
    @Override
    public Observable<String> fetchProjectName(String url, String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The url and id are forwarded to addServiceNumber after the user id. The mapped result is
        // emitted as a String.
        return ApiHolder.INSTANCE
                .getApi()
                .addServiceNumber(userId, url, id)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<HouseDetail2> fetchProjectDetail(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The city code is read from ServiceLocator when this method runs, so the request carries
        // whichever city is current at that moment.
        String cityCode = ServiceLocator.getService().getCurrentCity().getCode();
        return ApiHolder.INSTANCE
                .getApi()
                .getProjectDetails(userId, id, cityCode)
                .map(new ApiResponseTransformer<>());
    }
    @Override
    public Observable<BaseResponse> fetchProjectSummary(String id) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE
                .getApi()
                .saveProjectCollect(userId, id, "1")
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<MessageResponse> fetchProjectPage(String id, int page) {
        String userId = AccountRouter.getService().getAccount().getUserId();
        // The page number goes to addRemind unchanged, after the user id and id.
        return ApiHolder.INSTANCE
                .getApi()
                .addRemind(userId, id, page)
                .map(new ApiResponseTransformer<>());
    }
}

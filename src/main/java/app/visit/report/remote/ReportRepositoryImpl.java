/*
 * Implements both calls for the current account's user id. Pictures go to the upload service under
 * the "visit" category, the report goes to saveVisit, and each response is mapped through
 * ApiResponseTransformer. The user id is read again on each call, not cached.
 */
package app.visit.report.remote;

import app.net.convert.ApiResponseTransformer;
import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.Picture;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

public class ReportRepositoryImpl implements ReportRepository {
    @Override
    public Observable<List<Picture>> uploadPictures2(List<MultipartBody.Part> file) {
        String userId = AccountRouter.getService().getAccount().getId();

        return ServiceLocator.getService().uploadPictures(userId, "visit", file)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> submitReport(String progressId, String location, String address, String time, String imageIds) {
        String userId = AccountRouter.getService().getAccount().getId();

        return ApiHolder.INSTANCE.getApi().saveVisit(userId, progressId, location, address, time, imageIds)
                .map(new ApiResponseTransformer<>());
    }
}

/*
 * Implements the feedback calls by tagging each request with the signed-in account's user id and
 * mapping raw responses through ApiResponseTransformer.
 */
package feedback.api;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.Picture;
import app.net.convert.ApiResponseTransformer;
import app.service.ServiceLocator;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

public class FeedbackRepositoryImpl implements FeedbackRepository{
    @Override
    public Observable<List<Picture>> uploadPictures(List<MultipartBody.Part> pics) {
        // The user id is read when the method is called, so each request carries whichever account
        // is current when its Observable is built.
        String account = AccountRouter.getService().getAccount().getUserId();
        return ServiceLocator.getService().uploadPictures(account, "feedback", pics).map(new ApiResponseTransformer<>());

    }

    @Override
    public Observable<BaseResponse> submitFeedback(String content,
                                            String pics) {
        String account = AccountRouter.getService().getAccount().getUserId();
        // Feedback text and the pictures string go through the shared API instance, while uploads
        // go through the service locator.
        return ApiHolder
                .INSTANCE
                .getApi()
                .saveFeedback(account, content, pics)
                .map(new ApiResponseTransformer<>());
    }

}

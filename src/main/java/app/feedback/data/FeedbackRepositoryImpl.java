/*
 * Sends feedback through the shared API client and maps each raw reply with
 * ApiResponseTransformer.
 */
package app.feedback.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class FeedbackRepositoryImpl implements FeedbackRepository {

    @Override
    public Observable<BaseResponse> fetchFeedback(String id, String content) {
        // Sends the given id and text to the updateLanguage endpoint, with no user id attached.
        return ApiHolder.INSTANCE.getApi()
                .updateLanguage(id, content)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<BaseResponse> fetchMyFeedback(String base64Content) {
        // The current account's user id is read when this method is called, then sent with the
        // text to addLanguage.
        String userID = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi()
                .addLanguage(userID, base64Content)
                .map(new ApiResponseTransformer<>());
    }
}

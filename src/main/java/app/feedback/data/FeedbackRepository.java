/*
 * Contract for sending feedback text to the server, with each reply returned as an Observable of
 * BaseResponse.
 */
package app.feedback.data;

import app.data.model.BaseResponse;

import io.reactivex.Observable;

public interface FeedbackRepository {

    Observable<BaseResponse> fetchFeedback(String id, String content);

    Observable<BaseResponse> fetchMyFeedback(String base64Content);
}

package app.feedback.data;

import app.data.model.BaseResponse;

import h.a.f_2;

public interface FeedbackRepository {

    f_2<BaseResponse> fetchFeedback(String id, String content);

    /**
     * Takes no item id. The implementation adds the current user id.
     */
    f_2<BaseResponse> fetchMyFeedback(String base64Content);
}

package feedback.api;

import app.data.model.BaseResponse;
import app.data.model.Picture;

import h.a.f_2;

import okhttp3.MultipartBody;

import java.util.List;

/**
 * Contract for uploading feedback pictures and then submitting feedback text.
 */
public interface FeedbackRepository {
    f_2<List<Picture>> uploadPictures(List<MultipartBody.Part> pics);

    /**
     * pics is one string, not a list like the upload input.
     */
    f_2<BaseResponse> submitFeedback(String content, String pics);
}

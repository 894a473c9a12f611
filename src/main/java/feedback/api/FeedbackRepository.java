/*
 * Declares the two feedback data calls: uploading picture parts to get Picture results, and
 * submitting text with a pictures string.
 */
package feedback.api;

import app.data.model.BaseResponse;
import app.data.model.Picture;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

public interface FeedbackRepository {
    Observable<List<Picture>> uploadPictures(List<MultipartBody.Part> pics);

    Observable<BaseResponse> submitFeedback(String content, String pics);
}

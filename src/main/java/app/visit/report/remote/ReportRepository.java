/*
 * Network calls for a visit report: upload multipart picture parts returning Picture records, then
 * save the report referencing those images as one string.
 */
package app.visit.report.remote;

import app.data.model.BaseResponse;
import app.data.model.Picture;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

public interface ReportRepository {
    Observable<List<Picture>> uploadPictures2(List<MultipartBody.Part> file);

    Observable<BaseResponse> submitReport(String progressId, String location, String address, String time, String imageIds);
}

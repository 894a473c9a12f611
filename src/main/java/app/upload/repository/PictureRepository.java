/*
 * Remote operations for a user's head picture, uploading multipart parts and fetching by type,
 * each returned as an Observable.
 */
package app.upload.repository;

import app.data.model.BaseResponse;
import app.data.model.Picture;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

/**
 * 图片上传
 */
public interface PictureRepository {
    Observable<List<Picture>> uploadHeadPictures(List<MultipartBody.Part> partList);
    Observable<BaseResponse> fetchHeadPicture(String type);
}

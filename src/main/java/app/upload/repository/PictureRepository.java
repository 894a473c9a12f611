package app.upload.repository;

import app.data.model.BaseResponse;
import app.data.model.Picture;

import h.a.f_2;

import okhttp3.MultipartBody;

import java.util.List;

/**
 * 图片上传
 */
public interface PictureRepository {
    /**
     * Uploads the parts as head pictures for the current account.
     */
    f_2<List<Picture>> uploadHeadPictures(List<MultipartBody.Part> partList);
    /**
     * type is passed through to the server unchanged.
     */
    f_2<BaseResponse> fetchHeadPicture(String type);
}

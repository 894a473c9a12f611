/*
 * Declares reactive calls to list check items by type, submit a share form with an image path, and
 * upload multipart picture parts.
 */
package app.share.api;

import app.data.model.CheckItem;
import app.data.model.MessageResponse2;
import app.data.model.Picture;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.HashMap;
import java.util.List;

public interface PictureApi {

    Observable<List<CheckItem>> queryPictures(String type);

    Observable<MessageResponse2> submitShare(HashMap<String, String> map, String imagePath);

    Observable<List<Picture>> uploadPictures6(List<MultipartBody.Part> parts);
}

/*
 * Contract for the current city company choice, guide progress and picture upload: getters read
 * state, notify and set methods change it, and uploadPictures returns an RxJava Observable of the
 * parsed upload response.
 */
package app.service;

import android.content.Context;

import app.data.model.IdNamePair;
import app.data.model.Picture;
import app.net.convert.ApiResponse;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

public interface CityService {

    IdNamePair getCurrentCity();

    boolean isGuideComplete();

    void notifyGuideComplete();

    void notifyRemoveCityCompany();

    void notifySelectCityCompanyComplete();

    void setCurrentCompany(IdNamePair selectCompanyItem);

    void startGuide(Context context);

    Observable<ApiResponse<List<Picture>>> uploadPictures(String id, String type, List<MultipartBody.Part> parts);
}

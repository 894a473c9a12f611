/*
 * Router-registered implementation of CityService that keeps city and guide state in CityPrefs:
 * each getter reads a preference, each notify or set call writes one, and the class holds no
 * fields of its own. startGuide opens a route by path, notifySwitchCity posts the stored city on
 * the default EventBus, and uploadPictures forwards to the shared ApiService held by ApiHolder.
 */
package app.service.impl;

import android.content.Context;

import app.api.ApiHolder;
import app.data.model.IdNamePair;
import app.data.model.Picture;
import app.net.convert.ApiResponse;
import app.prefs.CityPrefs;
import app.service.CityService;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterService;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@RouterService
public class CityServiceImpl implements CityService {
    @Override
    public IdNamePair getCurrentCity() {
        return CityPrefs.getCurrentCompany();
    }

    @Override
    public boolean isGuideComplete() {
        return CityPrefs.isGuideComplete();
    }

    /**
     * Not declared in CityService, so it is reachable only through this class type.
     */
    public boolean isSelectCityCompanyComplete() {
        return CityPrefs.isSelectCityCompanyComplete();
    }

    @Override
    public void notifyGuideComplete() {
        CityPrefs.markGuideComplete();
    }

    @Override
    public void notifyRemoveCityCompany() {
        CityPrefs.clearSelectCityCompany();
    }

    @Override
    public void notifySelectCityCompanyComplete() {
        CityPrefs.markSelectCityCompanyComplete();
    }

    // Broadcasts the current city on the event bus.
    public void notifySwitchCity() {
        // Subscribers receive the IdNamePair read from CityPrefs at posting time, not a cached
        // copy.
        EventBus.getDefault().post(getCurrentCity());
    }

    @Override
    public void setCurrentCompany(IdNamePair selectCompanyItem) {
        CityPrefs.setCurrentCompany(selectCompanyItem);
    }

    @Override
    public void startGuide(Context context) {
        Router.startUri(context, "/start_guide");
    }

    @Override
    public Observable<ApiResponse<List<Picture>>> uploadPictures(String id, String type, List<MultipartBody.Part> parts) {
        return ApiHolder.INSTANCE.getApi().uploadPictures(id, type, parts);
    }
}

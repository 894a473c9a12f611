/*
 * Lists the calls ClockInFragment makes on its presenter: store setup, location fixes, captured
 * photos, photo-mark selection and the clock-in enabled state.
 */
package app.clockin;

import com.amap.api.maps.model.LatLng;

import app.mvp.BasePresenter;

import java.util.List;

public interface ClockInPresenter  extends BasePresenter {

     void setEnabledState(boolean enabledState);
     void updatePhotos(List<String> photos);
     void initStore(String id, String name, String banner, String keywords);
     void updateLocation(String address, LatLng latLng);
     void selectImageSource(int index);
}

/*
 * Presenter contract for the map screen; it takes the point to show before start.
 */
package app.map2;

import com.amap.api.maps.model.LatLng;

import app.mvp.BasePresenter;

public interface MapPresenter extends BasePresenter {

    void setLocation(LatLng latLng);
}

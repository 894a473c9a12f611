/*
 * View contract for the map screen, which the presenter asks to move its camera.
 */
package app.map2;

import com.amap.api.maps.model.LatLng;

import app.mvp.BaseView;

public interface MapDisplay extends BaseView {
    void moveCamera(LatLng latLng);
}

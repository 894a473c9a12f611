/*
 * Keeps the target coordinates and forwards them to the view: start hands them to initMap, and
 * each navigate method hands them to the matching launch call. setLocation must run before start,
 * or the view receives 0.0, 0.0.
 */
package app.map;

import app.map.model.MapModel;
import app.mvp.BasePresenter2;

public class MapPresenterImpl extends BasePresenter2 implements MapPresenter {
    public final MapViewContract view;
    public double latitude;
    public double longitude;

    public MapPresenterImpl(MapViewContract view, MapModel model) {
        this.view = view;
    }

    @Override
    public void navigateWithBaidu() {
        view.launchBaiduMap(latitude, longitude);
    }

    @Override
    public void start() {
        super.start();
        view.initMap(latitude, longitude);
    }

    @Override
    public void navigateWithAmap() {
        view.launchAmap(latitude, longitude);
    }

    @Override
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}

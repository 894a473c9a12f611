/*
 * View calls made by the map presenter: build the map for a point, or launch navigation to it.
 */
package app.map;

import app.mvp.BaseView;

public interface MapViewContract extends BaseView {

    void launchAmap(double latitude, double longitude);

    void initMap(double latitude, double longitude);

    void launchBaiduMap(double latitude, double longitude);
}

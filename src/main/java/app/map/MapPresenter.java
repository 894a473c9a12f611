/*
 * Presenter calls for the map screen: set the target point and launch navigation.
 */
package app.map;

import app.mvp.BasePresenter;

public interface MapPresenter extends BasePresenter {

    void navigateWithBaidu();

    void navigateWithAmap();

    void setLocation(double latitude, double longitude);
}

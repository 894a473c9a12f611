/*
 * Keeps one optional LatLng and, on start, asks the view to move its camera there.
 */
package app.map2;

import com.amap.api.maps.model.LatLng;

import app.mvp.BasePresenter2;
import app.common.tag.Tag;

public class MapPresenterImpl extends BasePresenter2 implements MapPresenter {

    private final MapDisplay view;

    private LatLng location;

    public MapPresenterImpl(MapDisplay view, Tag tag) {
        this.view = view;
    }

    @Override
    public void start() {
        super.start();
        // location is null when setLocation was never called, so the view must accept null.
        view.moveCamera(location);
    }

    @Override
    public void setLocation(LatLng latLng) {
        this.location = latLng;
    }

}

// Stand-in for the AMap map SDK's com.amap.api.maps.AMap (see MapView): the camera, the markers and
// the listeners of one map view. Camera moves take effect at once and report their end on the main
// thread, as the SDK does once the map has drawn them.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    // the SDK opens on Beijing at zoom 10
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    final List<Marker> markers = new ArrayList<>();
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private OnCameraChangeListener cameraListener;
    InfoWindowAdapter infoWindowAdapter;
    OnMapClickListener mapClickListener;
    OnMapLoadedListener mapLoadedListener;
    OnMapTouchListener mapTouchListener;
    OnMarkerClickListener markerClickListener;
    MyLocationStyle myLocationStyle = new MyLocationStyle();
    boolean myLocationEnabled;
    LatLng myLocation;

    AMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view::invalidate);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public void clear() {
        markers.clear();
        view.shownInfoWindow = null;
        view.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        move(update.change.apply(camera));
    }

    public void animateCamera(CameraUpdate update) {
        // Here animateCamera only jumps, as moveCamera does: the camera takes the new position at
        // once and the finish is posted on the main thread, unlike the SDK, which animates the
        // camera over a short time before it reports the finish.
        moveCamera(update);
    }

    void move(CameraPosition to) {
        camera = to;
        view.invalidate();
        List<OnCameraChangeListener> listeners = new ArrayList<>(cameraListeners);
        if (cameraListener != null) listeners.add(cameraListener);
        for (OnCameraChangeListener listener : listeners) listener.onCameraChange(to);
        handler.post(() -> {
            for (OnCameraChangeListener listener : listeners) listener.onCameraChangeFinish(to);
        });
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListener = listener;
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        view.reportLoaded();
    }

    public void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    /** Shows the device's location (and, unless the style only shows it, moves there) once a fix comes. */
    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        if (enabled) {
            view.locate();
        } else {
            myLocation = null;
            view.invalidate();
        }
    }
}

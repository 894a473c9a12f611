// Stand-in for the AMap 3D map SDK's com.amap.api.maps.MapView (the SDK draws with native GL code
// that can't run here). A plain map: a land-coloured field with a grid, the device's location dot,
// the markers' images at their points and the info window of a tapped marker. A tap hits the top
// marker under it (the marker listener, else its info window) or the map (the map-click
// listener); a drag pans the camera. The device's location comes from the AMap location stand-in
// (com.amap.api.location.AMapLocationClient, the setting amap.location), taken while the view is
// resumed and the app holds location permission.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean resumed;
    private boolean loaded;
    private AMapLocationClient locationClient;
    private float downX;
    private float downY;
    private boolean dragging;
    Marker shownInfoWindow;

    public MapView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public AMap getMap() {
        return map;
    }

    /**
     * Empty in this stub, so nothing is restored from savedState, whereas AMap's MapView restores
     * the map's state from that bundle.
     */
    public void onCreate(Bundle savedState) {
    }

    public void onResume() {
        resumed = true;
        locate();
    }

    public void onPause() {
        resumed = false;
    }

    /**
     * Empty in this stub: nothing is written to outState, whereas AMap's MapView saves the map's
     * state there.
     */
    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        resumed = false;
        if (locationClient != null) locationClient.onDestroy();
    }

    /** One fix for the location dot while resumed, enabled and not yet located. */
    void locate() {
        if (!resumed || !map.myLocationEnabled || map.myLocation != null || locationClient != null) return;
        locationClient = new AMapLocationClient(getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Only one fix is taken, whatever the location style's type, whereas AMap keeps locating
        // for its following types, the default type among them.
        option.setOnceLocation(true);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(location -> {
            locationClient = null;
            if (location.getErrorCode() != 0 || !map.myLocationEnabled) return;
            map.myLocation = new LatLng(location.getLatitude(), location.getLongitude());
            CameraPosition camera = map.getCameraPosition();
            if (map.myLocationStyle.getMyLocationType() != MyLocationStyle.LOCATION_TYPE_SHOW) {
                map.move(new CameraPosition(map.myLocation, camera.zoom, camera.tilt, camera.bearing));
            } else {
                invalidate();
            }
        });
        locationClient.startLocation();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getWidth() > 0 && !loaded) {
            loaded = true;
            reportLoaded();
        }
    }

    void reportLoaded() {
        if (loaded && map.mapLoadedListener != null) {
            AMap.OnMapLoadedListener listener = map.mapLoadedListener;
            post(listener::onMapLoaded);
        }
    }

    /**
     * No zoom or my-location buttons are drawn, whatever UiSettings holds, whereas AMap shows its
     * zoom controls by default.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
        paint.setColor(Color.rgb(0xDD, 0xD8, 0xCF));
        int step = Math.max(getWidth() / 6, 1);
        for (int x = step; x < getWidth(); x += step) canvas.drawLine(x, 0, x, getHeight(), paint);
        for (int y = step; y < getHeight(); y += step) canvas.drawLine(0, y, getWidth(), y, paint);
        Projection projection = map.getProjection();
        if (map.myLocation != null) {
            Point at = projection.toScreenLocation(map.myLocation);
            paint.setColor(map.myLocationStyle.getRadiusFillColor());
            // A fixed 40-pixel disc with no stroke, at any zoom or accuracy, whereas AMap sizes
            // its accuracy circle to the fix's accuracy and strokes it.
            canvas.drawCircle(at.x, at.y, 40, paint);
            paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
            canvas.drawCircle(at.x, at.y, 12, paint);
        }
        for (Marker marker : byZIndex()) {
            Rect bounds = bounds(marker, projection);
            if (bounds != null) canvas.drawBitmap(marker.getIcon().getBitmap(), null, bounds, null);
        }
        if (shownInfoWindow != null) {
            View window = map.infoWindowAdapter.getInfoWindow(shownInfoWindow);
            Rect under = bounds(shownInfoWindow, projection);
            if (window != null && under != null) {
                Bitmap image = BitmapDescriptorFactory.fromView(window).getBitmap();
                canvas.drawBitmap(image, under.centerX() - image.getWidth() / 2f, under.top - image.getHeight(), null);
            }
        }
    }

    private List<Marker> byZIndex() {
        List<Marker> sorted = new ArrayList<>(map.markers);
        Collections.sort(sorted, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        return sorted;
    }

    /** Where a marker's image lies on screen (its anchor at its point), or null without an image. */
    private Rect bounds(Marker marker, Projection projection) {
        if (marker.getIcon() == null) return null;
        Point at = marker.getPixels() != null ? marker.getPixels()
                : marker.getPosition() != null ? projection.toScreenLocation(marker.getPosition()) : null;
        if (at == null) return null;
        Bitmap image = marker.getIcon().getBitmap();
        int left = at.x - Math.round(image.getWidth() * marker.getAnchorU());
        int top = at.y - Math.round(image.getHeight() * marker.getAnchorV());
        return new Rect(left, top, left + image.getWidth(), top + image.getHeight());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) map.mapTouchListener.onTouch(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging || Math.hypot(event.getX() - downX, event.getY() - downY) > 16) {
                    dragging = true;
                    pan(event.getX() - downX, event.getY() - downY);
                    downX = event.getX();
                    downY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) tap((int) event.getX(), (int) event.getY());
                return true;
            // A second finger's down and up land here and are ignored, so this stub has no pinch
            // zoom, unlike AMap.
            default:
                return true;
        }
    }

    private void pan(float dx, float dy) {
        CameraPosition camera = map.getCameraPosition();
        LatLng target = map.getProjection().fromScreenLocation(new Point(Math.round(getWidth() / 2f - dx), Math.round(getHeight() / 2f - dy)));
        map.move(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
    }

    private void tap(int x, int y) {
        Projection projection = map.getProjection();
        List<Marker> markers = byZIndex();
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Rect bounds = bounds(marker, projection);
            if (bounds != null && bounds.contains(x, y)) {
                if (map.markerClickListener == null || !map.markerClickListener.onMarkerClick(marker)) {
                    // Without an info window adapter no window shows here, whereas AMap then shows
                    // its default window with the marker's title and snippet.
                    shownInfoWindow = map.infoWindowAdapter != null && marker.isInfoWindowEnable() ? marker : null;
                    invalidate();
                }
                return;
            }
        }
        shownInfoWindow = null;
        invalidate();
        if (map.mapClickListener != null) map.mapClickListener.onMapClick(projection.fromScreenLocation(new Point(x, y)));
    }
}

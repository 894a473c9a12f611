// Stand-in for the AMap map SDK's Marker (see com.amap.api.maps.MapView): drawn at its point, or
// pinned to screen pixels once setPositionByPixels is called; a higher z-index draws on top.
package com.amap.api.maps.model;

import android.graphics.Point;

public final class Marker {

    private final MarkerOptions options;
    private final Runnable changed;
    private Point pixels;
    private float zIndex;

    public Marker(MarkerOptions options, Runnable changed) {
        this.options = options;
        this.changed = changed;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public float getAnchorU() {
        return options.anchorU;
    }

    public float getAnchorV() {
        return options.anchorV;
    }

    public boolean isInfoWindowEnable() {
        return options.infoWindowEnable;
    }

    /** Where it is pinned on screen, or null while it follows its point. */
    public Point getPixels() {
        return pixels;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
        changed.run();
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        changed.run();
    }
}

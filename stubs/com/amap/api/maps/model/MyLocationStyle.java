// Stand-in for the AMap map SDK's MyLocationStyle (see com.amap.api.maps.MapView): type 1 locates
// once and moves the camera there; the colours draw the accuracy circle.
package com.amap.api.maps.model;

public final class MyLocationStyle {

    public static final int LOCATION_TYPE_SHOW = 0;
    public static final int LOCATION_TYPE_LOCATE = 1;

    private int type = 4;
    private int strokeColor = 0x3300A0FF;
    private int radiusFillColor = 0x1A00A0FF;

    public MyLocationStyle myLocationType(int type) {
        this.type = type;
        return this;
    }

    public int getMyLocationType() {
        return type;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public int getRadiusFillColor() {
        return radiusFillColor;
    }
}

// Stand-in for the AMap map SDK's Projection (see MapView): Web Mercator, 256 pixels for the world
// at zoom 0, the camera target at the view's centre.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class Projection {

    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    /**
     * Ignores the camera's tilt and bearing, whereas AMap's projection accounts for a tilted or
     * rotated map.
     */
    public Point toScreenLocation(LatLng point) {
        double[] at = world(point);
        double[] centre = world(camera.target);
        return new Point((int) Math.round(at[0] - centre[0] + width / 2.0), (int) Math.round(at[1] - centre[1] + height / 2.0));
    }

    public LatLng fromScreenLocation(Point point) {
        double[] centre = world(camera.target);
        double size = 256 * Math.pow(2, camera.zoom);
        double x = centre[0] + point.x - width / 2.0;
        double y = centre[1] + point.y - height / 2.0;
        double longitude = x / size * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y / size))));
        return new LatLng(latitude, longitude);
    }

    private double[] world(LatLng point) {
        double size = 256 * Math.pow(2, camera.zoom);
        double latitude = Math.toRadians(point.latitude);
        double x = (point.longitude + 180) / 360 * size;
        double y = (1 - Math.log(Math.tan(latitude) + 1 / Math.cos(latitude)) / Math.PI) / 2 * size;
        return new double[]{x, y};
    }
}

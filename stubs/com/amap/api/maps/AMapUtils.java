// Stand-in for the AMap map SDK's AMapUtils (see MapView): great-circle distance in metres.
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.LatLng;

public final class AMapUtils {

    private AMapUtils() {
    }

    public static float calculateLineDistance(LatLng from, LatLng to) {
        float[] metres = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, metres);
        return metres[0];
    }
}

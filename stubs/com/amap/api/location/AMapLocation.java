// Stand-in for the AMap location SDK's com.amap.api.location.AMapLocation (the SDK needs the
// device's location service): one fix, or an error code when none could be had.
package com.amap.api.location;

public class AMapLocation {

    /** AMap's code for a missing location permission. */
    public static final int ERROR_CODE_FAILURE_LOCATION_PERMISSION = 12;

    private final int errorCode;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String address;

    AMapLocation(int errorCode, double latitude, double longitude, String city, String address) {
        this.errorCode = errorCode;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.address = address;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }
}

// Stand-in for NetEase IM's LocationAttachment (not served): a place (latitude, longitude, address).
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.JsonObject;

public class LocationAttachment implements MsgAttachment {

    private double latitude;
    private double longitude;
    private String address;

    public LocationAttachment(double latitude, double longitude, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    @Override
    public String toJson(boolean send) {
        JsonObject json = new JsonObject();
        json.addProperty("lat", latitude);
        json.addProperty("lng", longitude);
        json.addProperty("title", address);
        return json.toString();
    }
}

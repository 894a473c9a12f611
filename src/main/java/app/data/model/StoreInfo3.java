/*
 * Gson model of a store item that extends ProjectItem and can nest child stores of the same type
 * under list, forming a tree. The store's name is exposed through the parent's project name
 * accessors, so getProjectName and setProjectName read and write the name field here. lat and lon
 * are public doubles with no SerializedName, set through setLat and setLon; latLon keeps the raw
 * string, and nothing here derives the doubles from it.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreInfo3 extends ProjectItem {

    @SerializedName("id")
    private String id;

    public List<StoreInfo3> getList() {
        return list;
    }

    /**
     * Child stores of the same type; null when the key is missing, so callers of getList must
     * handle null.
     */
    @SerializedName("list")
    private List<StoreInfo3> list;

    @SerializedName("flag")
    private int flag;

    public String getId() {
        return id;
    }

    @SerializedName("address")
    private String address;

    @SerializedName("shopownerName")
    private String shopownerName;

    @SerializedName("name")
    private String name;

    @SerializedName("latLon")
    private String latLon;

    @SerializedName("num")
    private String num;

    @SerializedName("state")
    private String state;

    public String getState() {
        return state;
    }

    public double lat;
    public double lon;

    public String getLatLon() {
        return latLon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public double getLat() {
        return lat;
    }

    public String getAddress() {
        return address;
    }

    public String getShopownerName() {
        return shopownerName;
    }

    /**
     * Overrides the parent accessor to return the store name read from key name.
     */
    @Override
    public String getProjectName() {
        return name;
    }

    public String getNum() {
        return num;
    }

    public int getFlag() {
        return flag;
    }

    @Override
    public void setProjectName(String projectName) {
        this.name = projectName;
    }

    @SerializedName("status")
    private String status;

    @SerializedName("recommendFlag")
    private int recommendFlag;

    @SerializedName("label")
    private String label;

    @SerializedName("remark")
    private String remark;

    public int getRecommendFlag() {
        return recommendFlag;
    }

    public String getLabel() {
        return label;
    }

    public String getRemark() {
        return remark;
    }

    public String getStatus() {
        return status;
    }
}

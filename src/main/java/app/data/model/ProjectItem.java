/*
 * Project list entry that Gson fills from JSON and Android passes between components as a
 * Parcelable. Unlike most models here it has setters for many fields, so callers can also build or
 * edit an item by hand. It carries three unannotated values: the selected and expanded flags, and
 * salesOffice, which transient keeps away from Gson but writeToParcel still carries. writeToParcel
 * and the Parcel constructor must handle fields in the same order and with the same types, since
 * one field out of step shifts every later read.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ProjectItem implements Parcelable {

    @SerializedName("projectId")
    private String projectId;

    /**
     * guideRuleId and visibleShow have getters but no setters, so they come only from JSON or a
     * parcel.
     */
    @SerializedName("guideRuleId")
    private String guideRuleId;

    @SerializedName("mainLabel")
    private String mainLabel;

    @SerializedName("listPageCover")
    private String listPageCover;

    @SerializedName("projectImg")
    private String projectImg;

    @SerializedName("redbagId")
    private String redbagId;

    @SerializedName("projectName")
    private String projectName;

    /**
     * The price and its monetaryUnit are separate strings, and neither is parsed here.
     */
    @SerializedName("productUnitPrice")
    private String productUnitPrice;

    @SerializedName("monetaryUnit")
    private String monetaryUnit;

    @SerializedName("areaInterval")
    private String areaInterval;

    @SerializedName("area")
    private String area;

    @SerializedName("projectLabels")
    private String projectLabels;

    /**
     * The JSON key is all lower case, isgroup; because the field is an int, a missing key reads as
     * 0.
     */
    @SerializedName("isgroup")
    private int isGroup;

    @SerializedName("secondPay")
    private String secondPay;

    @SerializedName("productFeature")
    private String productFeature;

    @SerializedName("commission")
    private String commission;

    @SerializedName("visibleShow")
    private String visibleShow;

    public boolean selected;

    public boolean expanded;

    // the sales office the project detail page hands on with a chat's project card
    private transient String salesOffice;

    /**
     * Must be set after parsing, since Gson neither reads nor writes this transient field; a
     * parcel trip keeps it as the last string.
     */
    public void setSalesOffice(String salesOffice) {
        this.salesOffice = salesOffice;
    }

    public String getSalesOffice() {
        return salesOffice;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setProductUnitPrice(String productUnitPrice) {
        this.productUnitPrice = productUnitPrice;
    }

    public void setMonetaryUnit(String monetaryUnit) {
        this.monetaryUnit = monetaryUnit;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public void setProjectImg(String projectImg) {
        this.projectImg = projectImg;
    }

    public void setMainLabel(String mainLabel) {
        this.mainLabel = mainLabel;
    }

    public void setRedbagId(String redbagId) {
        this.redbagId = redbagId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setProductFeature(String productFeature) {
        this.productFeature = productFeature;
    }

    public void setProjectLabels(String projectLabels) {
        this.projectLabels = projectLabels;
    }

    public String getAreaInterval() {
        return areaInterval;
    }

    public String getCommission() {
        return commission;
    }

    public String getListPageCover() {
        return listPageCover;
    }

    public int getIsGroup() {
        return isGroup;
    }

    public String getSecondPay() {
        return secondPay;
    }

    public String getArea() {
        return area;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getProductUnitPrice() {
        return productUnitPrice;
    }

    public String getMonetaryUnit() {
        return monetaryUnit;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectImg() {
        return projectImg;
    }

    public String getMainLabel() {
        return mainLabel;
    }

    public String getRedbagId() {
        return redbagId;
    }

    public String getGuideRuleId() {
        return guideRuleId;
    }

    public String getProductFeature() {
        return productFeature;
    }

    public String getProjectLabels() {
        return projectLabels;
    }

    public String getVisibleShow() {
        return visibleShow;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setAreaInterval(String areaInterval) {
        this.areaInterval = areaInterval;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setListPageCover(String listPageCover) {
        this.listPageCover = listPageCover;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public void setSecondPay(String secondPay) {
        this.secondPay = secondPay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is 12 strings from projectId to projectLabels, the isGroup int, 4 strings from
        // secondPay to visibleShow, expanded and selected as bytes, then salesOffice.
        dest.writeString(this.projectId);
        dest.writeString(this.guideRuleId);
        dest.writeString(this.mainLabel);
        dest.writeString(this.listPageCover);
        dest.writeString(this.projectImg);
        dest.writeString(this.redbagId);
        dest.writeString(this.projectName);
        dest.writeString(this.productUnitPrice);
        dest.writeString(this.monetaryUnit);
        dest.writeString(this.areaInterval);
        dest.writeString(this.area);
        dest.writeString(this.projectLabels);
        dest.writeInt(this.isGroup);
        dest.writeString(this.secondPay);
        dest.writeString(this.productFeature);
        dest.writeString(this.commission);
        dest.writeString(this.visibleShow);
        // expanded is written before selected, against field order, and the reader must match. For
        // example, expanded true and selected false write bytes 1 then 0 and read back as true and
        // false.
        dest.writeByte((byte) (this.expanded ? 1 : 0));
        dest.writeByte((byte) (this.selected ? 1 : 0));
        // salesOffice is last in the parcel, so a field added after it must also come last in the
        // constructor.
        dest.writeString(this.salesOffice);
    }

    /**
     * Gson uses this no-arg constructor, as do callers that fill an item through setters; every
     * field starts null, 0 or false.
     */
    public ProjectItem() {
    }

    /**
     * Mirrors writeToParcel step by step; a string written as null reads back as null, so unset
     * fields survive the trip.
     */
    public ProjectItem(Parcel in) {
        this.projectId = in.readString();
        this.guideRuleId = in.readString();
        this.mainLabel = in.readString();
        this.listPageCover = in.readString();
        this.projectImg = in.readString();
        this.redbagId = in.readString();
        this.projectName = in.readString();
        this.productUnitPrice = in.readString();
        this.monetaryUnit = in.readString();
        this.areaInterval = in.readString();
        this.area = in.readString();
        this.projectLabels = in.readString();
        this.isGroup = in.readInt();
        this.secondPay = in.readString();
        this.productFeature = in.readString();
        this.commission = in.readString();
        this.visibleShow = in.readString();
        this.expanded = in.readByte() != 0;
        this.selected = in.readByte() != 0;
        this.salesOffice = in.readString();
    }

    /**
     * The framework finds this field by the name CREATOR to rebuild items and arrays.
     */
    public static final Parcelable.Creator<ProjectItem> CREATOR = new Parcelable.Creator<ProjectItem>() {
        @Override
        public ProjectItem createFromParcel(Parcel source) {
            return new ProjectItem(source);
        }

        @Override
        public ProjectItem[] newArray(int size) {
            return new ProjectItem[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }
}

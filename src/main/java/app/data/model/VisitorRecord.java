/*
 * Holds one visitor record for a project, as parsed by Gson. It carries the visitor's name,
 * gender, address and network type, start and end times with a duration, and customer and estate
 * images. Times and duration are kept as Strings, while visitorPosition, browseMode and visitTimes
 * are ints.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class VisitorRecord {

    @SerializedName("projectId")
    private String projectId;

    /**
     * A String, not an enum, so any value the server sends passes through as is.
     */
    @SerializedName("gender")
    private String gender;

    /**
     * An int, so an absent key reads as 0 and a non-numeric JSON value makes Gson throw; the same
     * holds for browseMode and visitTimes.
     */
    @SerializedName("visitorPosition")
    private int visitorPosition;

    /**
     * visitorStart, visitorEnd and visitorDuration are separate text values; nothing here computes
     * the duration from the start and end.
     */
    @SerializedName("visitorStart")
    private String visitorStart;

    @SerializedName("visitorEnd")
    private String visitorEnd;

    @SerializedName("visitorDuration")
    private String visitorDuration;

    @SerializedName("networkType")
    private String networkType;

    @SerializedName("visitorAddress")
    private String visitorAddress;

    @SerializedName("browseMode")
    private int browseMode;

    @SerializedName("visitorName")
    private String visitorName;

    @SerializedName("visitTimes")
    private int visitTimes;

    @SerializedName("projectName")
    private String projectName;

    @SerializedName("customerImg")
    private String customerImg;

    @SerializedName("estateImg")
    private String estateImg;

    @SerializedName("customerId")
    private String customerId;

    public int getBrowseMode() {
        return browseMode;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public String getEstateImg() {
        return estateImg;
    }

    public String getGender() {
        return gender;
    }

    public String getNetworkType() {
        return networkType;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public int getVisitTimes() {
        return visitTimes;
    }

    public String getVisitorAddress() {
        return visitorAddress;
    }

    public String getVisitorDuration() {
        return visitorDuration;
    }

    public String getVisitorEnd() {
        return visitorEnd;
    }

    public String getVisitorName() {
        return visitorName;
    }

    public int getVisitorPosition() {
        return visitorPosition;
    }

    public String getVisitorStart() {
        return visitorStart;
    }
}

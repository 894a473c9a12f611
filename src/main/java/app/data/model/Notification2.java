/*
 * Represents one notification that Gson builds from the JSON. It has text fields for title,
 * content and date, numeric type, state and subType, and links to a common id, a project and a
 * customer. isRead is the one value callers can change after parsing.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class Notification2 {

    @SerializedName("id")
    private String id;
    /**
     * type, state and subType are ints, so a missing key reads as 0.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("state")
    private int state;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("createDate")
    private String createDate;
    @SerializedName("subType")
    private int subType;
    @SerializedName("isRead")
    private String isRead;
    @SerializedName("commonId")
    private String commonId;
    @SerializedName("projectId")
    private String projectId;
    @SerializedName("customerId")
    private String customerId;

    public String getCommonId() {
        return commonId;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getId() {
        return id;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getState() {
        return state;
    }

    public int getSubType() {
        return subType;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes the read marker on this object only, keeping the string form the server uses.
     */
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

}

/*
 * Describes one display row that Gson reads from a dozen string keys covering project, customer,
 * status, time and content, plus a local flagged switch that callers set and read. getDisplayTime
 * and getDisplayTime2 both return the same displayTime value.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class DisplayRecord {

    @SerializedName("projectId")
    private String projectId;

    @SerializedName("projectName")
    private String projectName;

    @SerializedName("status")
    private String status;

    @SerializedName("displayTime")
    private String displayTime;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("contactsPhone")
    private String contactsPhone;

    @SerializedName("redNumber")
    private String redNumber;

    @SerializedName("userId")
    private String userId;

    @SerializedName("displayContent")
    private String displayContent;

    @SerializedName("customerPhoto")
    private String customerPhoto;

    @SerializedName("commonId")
    private String commonId;

    public String getCommonId() {
        return commonId;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhoto() {
        return customerPhoto;
    }

    public String getDisplayContent() {
        return displayContent;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    /** The time the record shows, as the list row reads it. */
    public String getDisplayTime2() {
        return displayTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getRedNumber() {
        return redNumber;
    }

    /**
     * Reads the public flagged field, which also has a setter, so both access paths see the same
     * value.
     */
    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    /**
     * Has no SerializedName, so Gson matches it by its field name flagged; when that key is absent
     * it keeps its default of false.
     */
    public boolean flagged;
}

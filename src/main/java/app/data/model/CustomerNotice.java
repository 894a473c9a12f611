/*
 * Gson model for one customer notice record: customer id, name, image and phone, the project name,
 * a date, a status, a read flag, a preparation id and a related-data string. It exposes getters
 * only, so Gson fills each instance and callers read it afterwards. Dates and flags are kept as
 * raw strings and are not parsed here.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class CustomerNotice {
    @SerializedName("status")
    private String status;
    @SerializedName("preparationId")
    private String preparationId;
    /**
     * isRead is a string flag from the server, not a boolean, so callers have to interpret its
     * value.
     */
    @SerializedName("isRead")
    private String isRead;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("relatedData")
    private String relatedData;
    @SerializedName("projectName")
    private String projectName;
    @SerializedName("customerName")
    private String customerName;
    @SerializedName("date")
    private String date;
    @SerializedName("customerImg")
    private String customerImg;
    /**
     * A key absent from the JSON leaves its field null, and every getter here returns that null
     * unchanged.
     */
    @SerializedName("customerPhone")
    private String customerPhone;

    public String getStatus() {
        return status;
    }

    public String getPreparationId() {
        return preparationId;
    }

    public String getIsRead() {
        return isRead;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getRelatedData() {
        return relatedData;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDate() {
        return date;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }
}

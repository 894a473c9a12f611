/*
 * Holds one customer record tied to an agent, filled by Gson from JSON keys that match each
 * @SerializedName. Every annotated value, including price, area and time, stays a String with no
 * parsing here. Once parsed, the object is read through getters, except for a selection flag that
 * callers can set.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class AgentCustomer {

    @SerializedName("id")
    private String id;

    @SerializedName("agentId")
    private String agentId;

    @SerializedName("agentName")
    private String agentName;

    @SerializedName("agentPhone")
    private String agentPhone;

    @SerializedName("agentPhoto")
    private String agentPhoto;

    @SerializedName("companyName")
    private String companyName;

    @SerializedName("storeName")
    private String storeName;

    @SerializedName("projectName")
    private String projectName;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("contactsPhone")
    private String contactsPhone;

    @SerializedName("status")
    private String status;

    @SerializedName("displayTime")
    private String displayTime;

    @SerializedName("product")
    private String product;

    @SerializedName("area")
    private String area;

    /**
     * Kept as text, so a caller must parse it before doing arithmetic, and should expect null when
     * the JSON omits the key.
     */
    @SerializedName("totalPrice")
    private String totalPrice;

    public boolean checked;

    public String getAgentId() {
        return agentId;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAgentPhone() {
        return agentPhone;
    }

    public String getAgentPhoto() {
        return agentPhoto;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getContactsPhone() {
        return contactsPhone;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getArea() {
        return area;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getProduct() {
        return product;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}

/*
 * Gson model of one record linking a customer, an agent, a project and a preparation id, with
 * date, status, read flag and related-data strings. Unlike the other models here it has setters,
 * so callers can fill in or change a record inside the app. It also carries a selected flag that
 * has no SerializedName.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class VisitRecord {


    /**
     * guideRuleId, agentId, idCard, oriCustomerPhone, projectType, intentionArea and projectId are
     * filled by Gson but have no getters or setters in this class.
     */
    @SerializedName("guideRuleId")
    private String guideRuleId;
    @SerializedName("agentId")
    private String agentId;
    @SerializedName("idCard")
    private String idCard;
    @SerializedName("oriCustomerPhone")
    private String oriCustomerPhone;
    @SerializedName("projectType")
    private String projectType;
    @SerializedName("intentionArea")
    private String intentionArea;
    @SerializedName("projectId")
    private String projectId;
    @SerializedName("date")
    private String date;
    @SerializedName("preparationId")
    private String preparationId;
    /**
     * status can be changed through setStatus but has no getter here.
     */
    @SerializedName("status")
    private String status;
    /**
     * isRead likewise has only a setter, setIsRead, in this class.
     */
    @SerializedName("isRead")
    private String isRead;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("customerName")
    private String customerName;
    @SerializedName("customerPhone")
    private String customerPhone;
    @SerializedName("projectName")
    private String projectName;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Public and without SerializedName, so Gson matches it by its field name. When the JSON has
     * no selected key it starts as false.
     */
    public boolean selected;

    public String getRelatedData() {
        return relatedData;
    }

    public void setRelatedData(String relatedData) {
        this.relatedData = relatedData;
    }

    /**
     * A plain string that callers can replace through setRelatedData; it is not parsed here.
     */
    @SerializedName("relatedData")
    private String relatedData;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPreparationId() {
        return preparationId;
    }

    public void setPreparationId(String preparationId) {
        this.preparationId = preparationId;
    }

    public void setStatus(String status) {
        this.status = status;
    }


    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getAgentName() {
        return agentName;
    }

    /**
     * agentName has a getter but no setter, so only Gson fills it.
     */
    @SerializedName("agentName")
    private String agentName;

    public String getCustomerImg() {
        return customerImg;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setCustomerImg(String customerImg) {
        this.customerImg = customerImg;
    }

    @SerializedName("customerImg")
    private String customerImg;

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public void setCustomerPhone(String customerPhone) {
        this.customerPhone = customerPhone;
    }
    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }
}

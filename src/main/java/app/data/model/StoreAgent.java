/*
 * Flat Gson model for a store-agent record that mixes agent, customer, store, project and money
 * fields in one object. Money figures such as totalAmount, alreadyAmount, notAmount, secondsAmount
 * and returnedMoney arrive as strings, so any sum or comparison needs an explicit parse;
 * moneyStatus alone is an int. Many mapped keys have no getter and are only held after parsing.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class StoreAgent {

    /**
     * Of the keys from id to filterField, only status and agentName have getters; the rest are
     * parsed and held but not exposed.
     */
    @SerializedName("id")
    private String id;

    @SerializedName("remarks")
    private String remarks;

    @SerializedName("createBy")
    private String createBy;

    @SerializedName("createDate")
    private String createDate;

    @SerializedName("updateBy")
    private String updateBy;

    @SerializedName("updateDate")
    private String updateDate;

    @SerializedName("status")
    private String status;

    @SerializedName("type")
    private String type;

    @SerializedName("storeId")
    private String storeId;

    @SerializedName("userId")
    private String userId;

    @SerializedName("agentId")
    private String agentId;

    @SerializedName("commission")
    private String commission;

    @SerializedName("search")
    private String search;

    @SerializedName("agentName")
    private String agentName;

    @SerializedName("agentPhone")
    private String agentPhone;

    @SerializedName("afterDate")
    private String afterDate;

    @SerializedName("beforeDate")
    private String beforeDate;

    @SerializedName("filterField")
    private String filterField;

    @SerializedName("companyName")
    private String companyName;

    @SerializedName("customerId")
    private String customerId;

    @SerializedName("customerName")
    private String customerName;

    /**
     * isMy, systemFlag and invoiceMoney have no getters.
     */
    @SerializedName("isMy")
    private String isMy;

    @SerializedName("systemFlag")
    private String systemFlag;

    /**
     * Amounts stay strings, so "100" and "100.00" differ as text though they are equal as money.
     */
    @SerializedName("alreadyAmount")
    private String alreadyAmount;

    @SerializedName("invoiceMoney")
    private String invoiceMoney;

    @SerializedName("storeName")
    private String storeName;

    @SerializedName("tradeDate")
    private String tradeDate;

    @SerializedName("closingTime")
    private String closingTime;

    @SerializedName("returnedMoney")
    private String returnedMoney;

    /**
     * moneyStatusImg has no getter; only moneyStatus is exposed.
     */
    @SerializedName("moneyStatusImg")
    private String moneyStatusImg;

    @SerializedName("secondsAmount")
    private String secondsAmount;

    @SerializedName("notAmount")
    private String notAmount;

    @SerializedName("totalAmount")
    private String totalAmount;

    /**
     * An int, so a missing or null key reads as 0, the same as an explicit 0 status.
     */
    @SerializedName("moneyStatus")
    private int moneyStatus;

    /**
     * projectId, companyId and projectType have no getters; projectName is the project field
     * callers read.
     */
    @SerializedName("projectId")
    private String projectId;

    @SerializedName("companyId")
    private String companyId;

    @SerializedName("projectType")
    private String projectType;

    @SerializedName("roomNumber")
    private String roomNumber;

    /**
     * Kept as one raw string, so the caller parses any structure inside it.
     */
    @SerializedName("historyData")
    private String historyData;

    @SerializedName("projectName")
    private String projectName;

    @SerializedName("visibleShow")
    private String visibleShow;

    /**
     * Stored as given, with no format check.
     */
    @SerializedName("customerPhone")
    private String customerPhone;

    public boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getAgentName() {
        return agentName;
    }

    public String getAlreadyAmount() {
        return alreadyAmount;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getHistoryData() {
        return historyData;
    }

    public int getMoneyStatus() {
        return moneyStatus;
    }

    public String getNotAmount() {
        return notAmount;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getReturnedMoney() {
        return returnedMoney;
    }

    public String getRoomNumber() {
        return roomNumber;
    }

    public String getSecondsAmount() {
        return secondsAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public String getVisibleShow() {
        return visibleShow;
    }
}

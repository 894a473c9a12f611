/*
 * Describes one red bag as Gson reads it: its project, ids, start and end dates, type, converted
 * and quantity figures, and state. Every value except invalidState is kept as a string.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class RedBagInfo {

    @SerializedName("projectId")
    private String projectId;

    @SerializedName("projectName")
    private String projectName;

    @SerializedName("redbagId")
    private String redbagId;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;

    @SerializedName("type")
    private String type;

    /**
     * converted and convertedAmount, like quantity and quantityAmount, arrive as strings and need
     * parsing for arithmetic.
     */
    @SerializedName("converted")
    private String converted;

    @SerializedName("convertedAmount")
    private String convertedAmount;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("quantityAmount")
    private String quantityAmount;

    @SerializedName("state")
    private String state;

    /**
     * The only int field, so a missing key reads as 0, while the string state field stays null
     * when absent.
     */
    @SerializedName("invalidState")
    private int invalidState;

    public String getConverted() {
        return converted;
    }

    public String getConvertedAmount() {
        return convertedAmount;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getInvalidState() {
        return invalidState;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getQuantityAmount() {
        return quantityAmount;
    }

    public String getRedbagId() {
        return redbagId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getState() {
        return state;
    }

    @SerializedName("webshopId")
    private String webshopId;

}

/*
 * Holds one redbag record linking a project and a webshop, as parsed by Gson. Counts, amounts,
 * dates, states and a progress value are all kept as Strings. Callers parse any numeric field
 * themselves and must expect null for any key the JSON omits.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class RedbagProject {

    @SerializedName("redbagId")
    private String redbagId;

    @SerializedName("projectId")
    private String projectId;

    @SerializedName("projectName")
    private String projectName;

    @SerializedName("webshopId")
    private String webshopId;

    @SerializedName("webshopName")
    private String webshopName;

    @SerializedName("type")
    private String type;

    /**
     * converted, quantity, convertedAmount and quantityAmount are text. Any ratio or remainder
     * between them must be computed by the caller after parsing.
     */
    @SerializedName("converted")
    private String converted;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("convertedAmount")
    private String convertedAmount;

    @SerializedName("quantityAmount")
    private String quantityAmount;

    @SerializedName("startDate")
    private String startDate;

    @SerializedName("endDate")
    private String endDate;


    /**
     * redbagUseState and state are two separate keys; nothing here derives one from the other.
     */
    @SerializedName("redbagUseState")
    private String redbagUseState;

    @SerializedName("state")
    private String state;

    @SerializedName("redbagProgress")
    private String redbagProgress;


    public String getConverted() {
        return converted;
    }

    public String getConvertedAmount() {
        return convertedAmount;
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

    public String getRedbagProgress() {
        return redbagProgress;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getState() {
        return state;
    }

    public String getType() {
        return type;
    }

    public String getWebshopId() {
        return webshopId;
    }

    public String getWebshopName() {
        return webshopName;
    }
}

/*
 * Gson model for commission display settings: an id, a main title, a commission format, a seconds
 * format and an isSeconds flag. All of them are raw strings with getters only.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class CommissionConfig {

    @SerializedName("id")
    private String id;
    @SerializedName("commissionFormat")
    private String commissionFormat;
    @SerializedName("mainTitle")
    private String mainTitle;
    @SerializedName("secondsFormat")
    private String secondsFormat;
    /**
     * A flag held as the raw string the JSON sends; this model does not turn it into a boolean.
     */
    @SerializedName("isSeconds")
    private String isSeconds;

    public String getId() {
        return id;
    }

    public String getCommissionFormat() {
        return commissionFormat;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSecondsFormat() {
        return secondsFormat;
    }

    public String getIsSeconds() {
        return isSeconds;
    }
}

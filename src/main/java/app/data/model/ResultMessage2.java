/*
 * Parses two response shapes: flag also reads minStatus, and status also reads maxStatus; only
 * message has a getter.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ResultMessage2 {

    @SerializedName(alternate = "minStatus", value = "flag")
    private String flag;

    @SerializedName("message")
    private String message;

    @SerializedName(alternate = "maxStatus", value = "status")
    private String status;

    public String getMessage() {
        return message;
    }
}

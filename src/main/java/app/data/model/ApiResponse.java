/*
 * Gson binding for a reply with an int status and a String message, read through getMessage.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("status")
    private int status;

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}

/*
 * Holds a reply that Gson parses into a message, a business string and an int status, which stays
 * 0 when the JSON omits it.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ApiResponse3 {

    @SerializedName("message")
    private String message;
    @SerializedName("business")
    private String business;
    @SerializedName("status")
    private int status;

    public String getBusiness() {
        return business;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }

}

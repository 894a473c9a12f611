/*
 * Gson model for a message and messageCode pair; only the message text has a getter.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ApiMessage {

    public String getMessage() {
        return message;
    }

    @SerializedName("message")
    private String message;

    @SerializedName("messageCode")
    private String messageCode;
}

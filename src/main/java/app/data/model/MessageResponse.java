/*
 * Gson binding for a reply with an int messageCode and a String message, read through getMessage.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class MessageResponse {

    @SerializedName("messageCode")
    private int messageCode;

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}

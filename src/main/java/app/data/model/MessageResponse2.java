/*
 * Reads a reply's message text, which Gson takes from either the message key or the msg key.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class MessageResponse2 {

    @SerializedName("status")
    private String status;
    @SerializedName(value = "message", alternate = "msg")
    private String message;

    public String getMessage() {
        return message;
    }

}

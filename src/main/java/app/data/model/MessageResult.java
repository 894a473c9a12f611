/*
 * Gson fills an int messageCode, a message and a redbagId, but only the code and the redbagId have
 * getters.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class MessageResult {

    @SerializedName("messageCode")
    private int messageCode;

    @SerializedName("message")
    private String message;

    @SerializedName("redbagId")
    private String redbagId;

    public String getRedbagId() {
        return redbagId;
    }

    public int getMessageCode() {
        return messageCode;
    }
}

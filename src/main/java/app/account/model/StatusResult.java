/*
 * Gson target for the invite-code registration response, with a numeric status, a message and a
 * phone; status stays 0 when the key is absent.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

public class StatusResult {
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("phone")
    private String phone;

    public String getMessage() {
        return message;
    }

    public String getPhone() {
        return phone;
    }

    public int getStatus() {
        return status;
    }


}

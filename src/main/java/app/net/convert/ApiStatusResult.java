package app.net.convert;

import com.google.gson.annotations.SerializedName;

public class ApiStatusResult {

    @SerializedName("status")
    public int status;
    /**
     * The JSON key is "message", with "msg" listed as the alternate.
     */
    @SerializedName(value = "message", alternate = "msg")
    public String message;


    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}

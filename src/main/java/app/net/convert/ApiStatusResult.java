/*
 * Gson model of a payload that carries its own status and message; ApiResponseTransformer passes
 * it through only when status is 1.
 */
package app.net.convert;

import com.google.gson.annotations.SerializedName;

public class ApiStatusResult {

    @SerializedName("status")
    public int status;
    @SerializedName(value = "message", alternate = "msg")
    public String message;


    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /** Clears the status and message of the last answer. */
    public void reset() {
        status = 0;
        message = null;
    }
}

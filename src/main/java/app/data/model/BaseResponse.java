/*
 * Gson model of a response status: code reads key status, or messageCode when that key appears
 * instead, beside a text message.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName(value = "status", alternate={"messageCode"})
    private int code;

    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}

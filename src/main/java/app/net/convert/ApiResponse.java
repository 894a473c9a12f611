/*
 * Gson model of the common JSON envelope: a numeric code, a message read from msg or message, and
 * a payload of the caller's type.
 */
package app.net.convert;

import com.google.gson.annotations.SerializedName;

/**
 * @desc： 返回json统一封装
 */

public class ApiResponse<T> {

    @SerializedName("code")
    private int code;
    @SerializedName(value = "msg", alternate = "message")
    private String msg;
    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }


    public T getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}

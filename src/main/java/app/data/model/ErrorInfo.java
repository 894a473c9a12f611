/*
 * Gson fills code from key code and message from key msg.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ErrorInfo {

    @SerializedName("code")
    private String code;

    @SerializedName("msg")
    private String message;
}

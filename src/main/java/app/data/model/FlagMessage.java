/*
 * Maps three strings, flag, status and message, from JSON keys of the same names.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class FlagMessage {

    @SerializedName("flag")
    private String flag;

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;
}

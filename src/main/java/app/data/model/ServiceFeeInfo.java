/*
 * Gson model with a float serviceFee and a content string; a missing serviceFee key leaves the fee
 * at 0.0.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ServiceFeeInfo {

    public float getServiceFee() {
        return serviceFee;
    }

    @SerializedName("serviceFee")
    private float serviceFee;
    @SerializedName("content")
    private String content;

    public String getContent() {
        return content;
    }
}

/*
 * Holds the single qrFilePath string that Gson reads from a QR code response.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class QrCodeInfo {

    @SerializedName("qrFilePath")
    private String qrFilePath;

    public String getQrFilePath() {
        return qrFilePath;
    }
}

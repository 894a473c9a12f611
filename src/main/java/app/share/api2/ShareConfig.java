/*
 * Gson target for the share config JSON; clientKey stays null when the ClientKey key is missing.
 */
package app.share.api2;

import com.google.gson.annotations.SerializedName;

public class ShareConfig {

    @SerializedName("ClientKey")
    private String clientKey;

    public String getClientKey() {
        return clientKey;
    }
}

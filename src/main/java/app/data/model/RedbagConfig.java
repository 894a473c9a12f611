/*
 * Reads the 'isShowRedbag' flag as text, not a boolean.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class RedbagConfig {

    @SerializedName("isShowRedbag")
    private String showRedbag;

    public String getShowRedbag() {
        return showRedbag;
    }

}

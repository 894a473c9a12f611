/*
 * Gson binding for a reply with an int status and a store number kept as a String.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class StoreStatus {

    @SerializedName("status")
    private int status;

    @SerializedName("storeNum")
    private String storeNum;

    public String getStoreNum() {
        return storeNum;
    }
}

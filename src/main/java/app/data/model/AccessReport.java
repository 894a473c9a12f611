/*
 * Gson model carrying the integer report and access counts; a key absent from the JSON leaves its
 * count at 0.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class AccessReport {

    @SerializedName("report")
    private int report;
    @SerializedName("access")
    private int access;

    public int getAccess() {
        return access;
    }

    public int getReport() {
        return report;
    }
}

/*
 * Describes one partner company read by Gson: id, logo, name and cooperationCount, all strings
 * exposed through read-only getters.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class PartnerCompany {
    @SerializedName("id")
    private String id;

    @SerializedName("logo")
    private String logo;

    @SerializedName("name")
    private String name;

    /**
     * The count comes as a string and needs parsing for any numeric use.
     */
    @SerializedName("cooperationCount")
    private String cooperationCount;

    public String getCooperationCount() {
        return cooperationCount;
    }

    public String getId() {
        return id;
    }

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}

/*
 * Maps a company user record from JSON: user name, company name, area and an id. The id is held as
 * a String and compared as text, and absent keys leave nulls.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class CompanyUser {

    @SerializedName("userName")
    private String userName;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("area")
    private String area;
    @SerializedName("id")
    private String id;

    public String getArea() {
        return area;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

}

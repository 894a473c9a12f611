/*
 * Wraps one company record that Gson reads from the companyManage object of a reply. Each value,
 * including location and phone, is kept as the raw string from the JSON. Any key the reply omits
 * leaves its field null, so callers must check getCompanyManage() and each getter before use.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class CompanyResponse {

    @SerializedName("companyManage")
    private CompanyManage companyManage;

    public CompanyManage getCompanyManage() {
        return companyManage;
    }

    /**
     * Static nested, so Gson can build it without an outer CompanyResponse instance; its fields
     * are set only by parsing, since it has no setters.
     */
    public static class CompanyManage {

        @SerializedName("address")
        private String address;
        @SerializedName("location")
        private String location;
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("flag")
        private String flag;
        @SerializedName("phone")
        private String phone;
        @SerializedName("area")
        private String area;
        @SerializedName("companyCityName")
        private String companyCityName;
        @SerializedName("userName")
        private String userName;
        @SerializedName("type")
        private String companyType;

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getCompanyCityName() {
            return companyCityName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getFlag() {
            return flag;
        }

        public String getLocation() {
            return location;
        }

        public String getPhone() {
            return phone;
        }

        public String getUserName() {
            return userName;
        }

    }

}

/*
 * Gson model of a user profile: identity, name, phone and login name strings, plus two nested
 * objects. CompanyInfo is read from companyManage and StoreInfo from storeManage, and each is an
 * id with a name. Either nested object is null when its key is absent, so callers check for null
 * before reading it.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class UserProfile {

    @SerializedName("identity")
    private String identity;
    @SerializedName("name")
    private String name;
    @SerializedName("phone")
    private String phone;
    @SerializedName("loginName")
    private String loginName;
    @SerializedName("companyManage")
    private CompanyInfo companyManage;
    @SerializedName("storeManage")
    private StoreInfo storeManage;

    public String getIdentity() {
        return identity;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getLoginName() {
        return loginName;
    }

    /**
     * Returns the nested object parsed from companyManage, or null if the JSON omits it.
     */
    public CompanyInfo getCompanyManage() {
        return companyManage;
    }

    public StoreInfo getStoreManage() {
        return storeManage;
    }

    /**
     * Only id and companyName are mapped; Gson skips any other keys under companyManage.
     */
    public static class CompanyInfo {

        @SerializedName("id")
        private String id;
        @SerializedName("companyName")
        private String companyName;

        public String getCompanyName() {
            return companyName;
        }

        public String getId() {
            return id;
        }
    }

    /**
     * Only id and storeName are mapped from storeManage.
     */
    public static class StoreInfo {

        @SerializedName("id")
        private String id;
        @SerializedName("storeName")
        private String storeName;

        public String getId() {
            return id;
        }

        public String getStoreName() {
            return storeName;
        }
    }
}

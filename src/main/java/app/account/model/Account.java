/*
 * One user's profile, both as Gson parses it from server JSON and as the local account table
 * stores it. The @SerializedName keys differ from many field names: for example, "loginName",
 * "identity", "sex" and "photo" fill account, role, gender and head. The unannotated fields digit,
 * hiddenPhone, viewFullNumber, password, timestamp and show hold local settings that the table
 * keeps alongside the server fields. Several getters return the same few fields under other names.
 */
package app.account.model;

import com.google.gson.annotations.SerializedName;

import app.net.convert.ApiStatusResult;

/**
 * compareTo orders by timestamp, so a sort puts the oldest first, the reverse of the table
 * queries.
 */
public class Account extends ApiStatusResult implements Comparable<Account>{

    @SerializedName("id")
    private String id;
    @SerializedName("token")
    private String token;
    /**
     * The JSON key "loginName" lands in the field named account; the table stores it in its
     * account column, and getUsername returns it too.
     */
    @SerializedName("loginName")
    private String account;
    @SerializedName("phone")
    private String phone;
    /**
     * Server key "identity"; getRole, getIdentity, getType and getUserType all return this one
     * value.
     */
    @SerializedName("identity")
    private String role;
    @SerializedName("cityId")
    private String cityId;
    @SerializedName("cityName")
    private String cityName;
    @SerializedName("webshopId")
    private String shopId;
    @SerializedName("name")
    private String nickname;
    /**
     * Server key "sex"; AccountDbHelper.updateGender changes the stored copy.
     */
    @SerializedName("sex")
    private String gender;
    @SerializedName("photo")
    private String head;
    @SerializedName("qrCode")
    private String qrCode;
    @SerializedName("province")
    private String province;
    @SerializedName("city")
    private String city;
    /**
     * Server key "county" fills the district field and column.
     */
    @SerializedName("county")
    private String district;

    /**
     * These public fields have no annotation, so Gson matches them only to JSON keys spelled
     * exactly like the fields. On a profile refresh, AccountServiceImpl.copyAccount overwrites
     * them with the stored values before saving.
     */
    public String digit;
    public String hiddenPhone;
    public String viewFullNumber;
    public String password;
    /**
     * Orders stored rows: loadAccount takes the largest, and compareTo sorts by it.
     */
    public long timestamp;
    public boolean show;

    /**
     * Nested JSON objects that a response may omit, leaving these null on a parsed account.
     */
    @SerializedName("companyManage")
    private CompanyManage company;
    @SerializedName("storeManage")
    private StoreManage store;
    @SerializedName("storeManageName")
    private String storeManageName;
    @SerializedName("storeManagePhone")
    private String storeManagePhone;

    /**
     * wechatNumber, inviteCode and inviteState come only from JSON. The account table has no
     * columns for them, so an account loaded from it returns null for these.
     */
    @SerializedName("wechatNumber")
    private String wechatNumber;
    /**
     * 邀请码
     */
    @SerializedName("inviteCode")
    private String inviteCode;
    @SerializedName("inviteState")
    private String inviteState;

    public StoreManage getStore() {
        return store;
    }

    public String getStoreManageName() {
        return storeManageName;
    }

    public String getStoreManagePhone() {
        return storeManagePhone;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getToken() {
        return token;
    }

    public String getWechatNumber() {
        return wechatNumber;
    }

    public boolean isShow() {
        return show;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCompany(CompanyManage company) {
        this.company = company;
    }

    public void setDigit(String digit) {
        this.digit = digit;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setHiddenPhone(String hiddenPhone) {
        this.hiddenPhone = hiddenPhone;
    }

    public void setNeedSelectCompany(int needSelectCompany) {
        this.needSelectCompany = needSelectCompany;
    }

    public void setViewFullNumber(String viewFullNumber) {
        this.viewFullNumber = viewFullNumber;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public void setRole(String role) {
        this.role = role;
    }

    /**
     * Compares timestamps only, so two accounts with equal timestamps compare as 0 even with
     * different ids. Example: timestamps 100 and 200 give a negative result, so 100 sorts first.
     */
    @Override
    public int compareTo(Account other) {
        return Long.compare(this.timestamp, other.getTimestamp());
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getAccount() {
        return account;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public String getCity() {
        return city;
    }

    public void setStore(StoreManage store) {
        this.store = store;
    }

    public String getCityId() {
        return cityId;
    }

    public void setStoreManageName(String storeManageName) {
        this.storeManageName = storeManageName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setStoreManagePhone(String storeManagePhone) {
        this.storeManagePhone = storeManagePhone;
    }

    public CompanyManage getCompany() {
        return company;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDigit() {
        return digit;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDistrict() {
        return district;
    }

    public String getGender() {
        return gender;
    }

    public String getHead() {
        return head;
    }

    public String getId() {
        return id;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getInviteState() {
        return inviteState;
    }

    public String getHiddenPhone() {
        return hiddenPhone;
    }

    public int getNeedSelectCompany() {
        return needSelectCompany;
    }

    public String getViewFullNumber() {
        return viewFullNumber;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getProvince() {
        return province;
    }

    public String getQrCode() {
        return qrCode;
    }

    public String getRole() {
        return role;
    }

    /**
     * Server key "isShowCityCompany"; the int is stored in the column
     * column_name_need_select_company.
     */
    @SerializedName("isShowCityCompany")
    private int needSelectCompany;

    /**
     * Folds a numeric type into three groups: 1, 2 and 3 give 1, and 4 gives 2. Any other value,
     * such as 0, 5 or -1, falls out of the switch and gives 3.
     */
    public static int normalizeType(int type) {
        switch (type) {
            case 1:
            case 2:
            case 3:
                return 1;

            case 4:
                return 2;
        }
        return 3;
    }

    public String getShopId() {
        return shopId;
    }

    /*
     * The names other screens read the same fields under. The server sends the user's id once, as
     * "id" (the local account table keeps it as id), so every user-id name reads it.
     */

    public String getUserId() {
        return id;
    }

    /** The city the user works in, as the share pages head their title with it. */
    public String getRegion() {
        return cityName;
    }

    public String getAccountId() {
        return id;
    }

    public String getUserNo() {
        return id;
    }

    public String getUid() {
        return id;
    }

    public String getMemberId() {
        return id;
    }

    public String getOperateId() {
        return id;
    }

    public String getDesensitizeType() {
        return id;
    }

    /**
     * Together with getUsername, getMobile, getName and getWebshopId below, this returns token,
     * account, phone, nickname and shopId under other names.
     */
    public String getAuthToken() {
        return token;
    }

    public String getUsername() {
        return account;
    }

    public String getMobile() {
        return phone;
    }

    public String getName() {
        return nickname;
    }

    /** The picture the account shows for itself (its head image). */
    public String getLogo() {
        return head;
    }

    public String getWebshopId() {
        return shopId;
    }

    /** The identity the server sends ("identity"). */
    public String getIdentity() {
        return role;
    }

    /**
     * getType and getUserType return the role field, the same value as getIdentity.
     */
    public String getType() {
        return role;
    }

    public String getUserType() {
        return role;
    }

    /**
     * Returns null when the response carried no companyManage. An account read from a stored row
     * always has one, so this then returns the stored company_name.
     */
    public String getCompanyName() {
        return company != null ? company.getCompanyName() : null;
    }

    /**
     * companyLogo is not a table column and has no setter, so only a freshly parsed account can
     * return a non-null logo here.
     */
    public String getCompanyLogo() {
        return company != null ? company.getCompanyLogo() : null;
    }

    /**
     * Store data from the "storeManage" JSON object; the table keeps its id, name, attache id and
     * attache name, but not authStatus.
     */
    public static class StoreManage {
        @SerializedName("id")
        private String storeId;
        @SerializedName("storeName")
        private String storeName;
        @SerializedName("attacheId")
        private String attacheId;
        @SerializedName("attacheName")
        private String attacheName;
        /**
         * Filled only from JSON and without a setter, so a StoreManage built by the table readers
         * returns null here.
         */
        @SerializedName("authStatus")
        private String authStatus;

        public String getAuthStatus() {
            return authStatus;
        }

        public String getAttacheId() {
            return attacheId;
        }

        public String getAttacheName() {
            return attacheName;
        }

        public String getStoreId() {
            return storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        /** The same as getStoreId, as the share reports name it. */
        public String getId() {
            return storeId;
        }

        /** The same as getStoreName. */
        public String getName() {
            return storeName;
        }

        public void setAttacheId(String attacheId) {
            this.attacheId = attacheId;
        }

        public void setAttacheName(String attacheName) {
            this.attacheName = attacheName;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }
    }

    /**
     * Company data from the "companyManage" JSON object; the table keeps its id and name only.
     */
    public static class CompanyManage {
        @SerializedName("id")
        private String companyId;
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("companyLogo")
        private String companyLogo;

        public String getCompanyLogo() {
            return companyLogo;
        }

        public String getCompanyId() {
            return companyId;
        }

        /** The company id, as most callers name it. */
        public String getId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getName() {
            return companyName;
        }

        public void setCompanyId(String companyId) {
            this.companyId = companyId;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }
    }
}

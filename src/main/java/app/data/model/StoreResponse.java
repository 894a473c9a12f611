/*
 * Parses a store reply. storeManage holds one store's number, name, area, address, state, image,
 * flags, location, sign dates and a storeInfo text, plus a nested company with id and name. Every
 * scalar is a String, and an absent object key leaves its field null. Callers should check
 * getStoreManage and getCompany before reading deeper.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class StoreResponse {

    @SerializedName("storeManage")
    private StoreInfo storeManage;

    public StoreInfo getStoreManage() {
        return storeManage;
    }

    public static class StoreInfo {
        @SerializedName("storeNum")
        private String storeNum;

        @SerializedName("storeName")
        private String storeName;

        @SerializedName("area")
        private String area;

        @SerializedName("address")
        private String address;

        @SerializedName("state")
        private String state;

        @SerializedName("storeRise")
        private String storeRise;

        @SerializedName("storeImg")
        private String storeImg;

        @SerializedName("id")
        private String id;

        @SerializedName("flag")
        private String flag;

        @SerializedName("closeAuditFlag")
        private String closeAuditFlag;

        @SerializedName("location")
        private String location;

        /**
         * A nested object rather than a flat name, so company id and name are read through
         * getCompany; null when the key is absent.
         */
        @SerializedName("company")
        private StoreCompany company;

        /**
         * Sign dates are raw text; no date parsing or ordering check between signDate and
         * signOutDate happens here.
         */
        @SerializedName("signDate")
        private String signDate;

        @SerializedName("signOutDate")
        private String signOutDate;

        /**
         * This String field shares its name with the enclosing StoreInfo class, which Java allows;
         * getStoreInfo returns the text, not an object.
         */
        @SerializedName("storeInfo")
        private String storeInfo;

        public String getAddress() {
            return address;
        }

        public String getArea() {
            return area;
        }

        public String getCloseAuditFlag() {
            return closeAuditFlag;
        }

        public StoreCompany getCompany() {
            return company;
        }

        public String getFlag() {
            return flag;
        }

        public String getLocation() {
            return location;
        }

        public String getSignDate() {
            return signDate;
        }

        public String getSignOutDate() {
            return signOutDate;
        }

        public String getStoreImg() {
            return storeImg;
        }

        public String getStoreInfo() {
            return storeInfo;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreNum() {
            return storeNum;
        }

        public String getStoreRise() {
            return storeRise;
        }

        /**
         * Static nested, so Gson can build it without an outer StoreInfo instance.
         */
        public static class StoreCompany {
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
    }


}

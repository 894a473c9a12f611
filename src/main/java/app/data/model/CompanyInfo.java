/*
 * Gson model for a company response: the JSON objects companyDataStatistics, companyInfo and
 * companyMoneyData fill a CompanyStatistics, a CompanyDetail and an AmountSummary2. No class here
 * has setters, so values come only from deserialization, and an absent object leaves its getter
 * returning null.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class CompanyInfo {

    @SerializedName("companyDataStatistics")
    private CompanyStatistics companyDataStatistics;

    @SerializedName("companyInfo")
    private CompanyDetail companyInfo;

    @SerializedName("companyMoneyData")
    private AmountSummary2 companyMoneyData;

    public CompanyDetail getCompanyInfo() {
        return companyInfo;
    }

    public AmountSummary2 getCompanyMoneyData() {
        return companyMoneyData;
    }

    public CompanyStatistics getCompanyDataStatistics() {
        return companyDataStatistics;
    }

    public static class CompanyStatistics {

        /**
         * Both counts are ints, so a missing or null key reads as 0, the same as a real zero.
         */
        @SerializedName("agentNum")
        private int agentNum;

        @SerializedName("storeNum")
        private int storeNum;

        public int getAgentNum() {
            return agentNum;
        }

        public int getStoreNum() {
            return storeNum;
        }
    }

    public static class CompanyDetail {

        /**
         * companyId is a string, not a number, so leading zeros or letters are kept as sent.
         */
        @SerializedName("companyId")
        private String companyId;

        @SerializedName("companyName")
        private String companyName;

        @SerializedName("companyAddress")
        private String companyAddress;

        /**
         * The shop owner's name and phone are plain strings with no format check here.
         */
        @SerializedName("shopownerName")
        private String shopownerName;

        @SerializedName("shopownerPhone")
        private String shopownerPhone;

        /**
         * status and companyType stay raw strings, so callers compare the text as sent.
         */
        @SerializedName("status")
        private String status;

        @SerializedName("companyType")
        private String companyType;

        public String getCompanyType() {
            return companyType;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getShopownerName() {
            return shopownerName;
        }

        public String getShopownerPhone() {
            return shopownerPhone;
        }

        public String getStatus() {
            return status;
        }
    }
}

/*
 * Maps one dashboard reply into four nested parts: agent profile, money figures, integer
 * statistics and a single newDynamic item. Gson fills each static nested class from the JSON
 * object under the matching key, and any part whose key is absent stays null. Callers should
 * null-check each top-level getter before reading deeper. Amounts, flags and dates are kept as
 * Strings, and the four statistics are ints.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class DashboardResponse {

    @SerializedName("agentInfo")
    private AgentInfo agentInfo;

    @SerializedName("agentMoneyData")
    private MoneyData agentMoneyData;

    @SerializedName("agentDataStatistics")
    private AgentStatistics agentDataStatistics;

    @SerializedName("newDynamic")
    private DynamicItem newDynamic;

    public AgentStatistics getAgentDataStatistics() {
        return agentDataStatistics;
    }

    public AgentInfo getAgentInfo() {
        return agentInfo;
    }

    public MoneyData getAgentMoneyData() {
        return agentMoneyData;
    }

    public DynamicItem getNewDynamic() {
        return newDynamic;
    }

    /**
     * Agent profile block bound from agentInfo. Flags, dates and identifiers are all plain Strings
     * with no parsing or validation here.
     */
    public static class AgentInfo {
        @SerializedName("id")
        private String id;

        @SerializedName("agentId")
        private String agentId;

        @SerializedName("agentName")
        private String agentName;

        @SerializedName("agentPhone")
        private String agentPhone;

        @SerializedName("agentPhoto")
        private String agentPhoto;

        @SerializedName("companyId")
        private String companyId;

        @SerializedName("companyName")
        private String companyName;

        @SerializedName("storeId")
        private String storeId;

        @SerializedName("storeName")
        private String storeName;

        @SerializedName("flag")
        private String flag;

        @SerializedName("closeAuditFlag")
        private String closeAuditFlag;

        @SerializedName("loginDate")
        private String loginDate;

        @SerializedName("createDate")
        private String createDate;

        @SerializedName("identity")
        private String identity;

        public String getAgentId() {
            return agentId;
        }

        public String getAgentName() {
            return agentName;
        }

        public String getAgentPhone() {
            return agentPhone;
        }

        public String getAgentPhoto() {
            return agentPhoto;
        }

        public String getCloseAuditFlag() {
            return closeAuditFlag;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getFlag() {
            return flag;
        }

        public String getIdentity() {
            return identity;
        }

        public String getLoginDate() {
            return loginDate;
        }

        public String getStoreName() {
            return storeName;
        }
    }

    /**
     * Money figures held as text exactly as sent, so formatting and sums are left to callers. An
     * absent key gives null, not zero.
     */
    public static class MoneyData {

        @SerializedName("totalAmount")
        private String totalAmount;

        @SerializedName("notAmount")
        private String notAmount;

        @SerializedName("alreadyAmount")
        private String alreadyAmount;

        public String getAlreadyAmount() {
            return alreadyAmount;
        }

        public String getNotAmount() {
            return notAmount;
        }

        public String getTotalAmount() {
            return totalAmount;
        }
    }

    /**
     * Counts are ints, so Gson needs numeric JSON values, or strings that parse as numbers, and
     * throws on anything else. An absent key or a JSON null leaves 0, which can't be told apart
     * from a real zero.
     */
    public static class AgentStatistics {

        /**
         * The JSON key and the field are both rportNum while the getter is getReportNum. The
         * annotation value must stay rportNum to match the incoming key.
         */
        @SerializedName("rportNum")
        private int rportNum;

        @SerializedName("tradeNum")
        private int tradeNum;

        @SerializedName("visitNum")
        private int visitNum;

        @SerializedName("claimNum")
        private int claimNum;

        public int getClaimNum() {
            return claimNum;
        }

        public int getReportNum() {
            return rportNum;
        }

        public int getTradeNum() {
            return tradeNum;
        }

        public int getVisitNum() {
            return visitNum;
        }
    }

    /**
     * A single entry, not a list, so newDynamic must be one JSON object; an array under that key
     * would make Gson throw a syntax error.
     */
    public static class DynamicItem {

        @SerializedName("id")
        private String id;

        @SerializedName("customerName")
        private String customerName;

        @SerializedName("contactsPhone")
        private String contactsPhone;

        @SerializedName("displayTime")
        private String displayTime;

        @SerializedName("projectId")
        private String projectId;

        @SerializedName("projectName")
        private String projectName;

        @SerializedName("status")
        private String status;

        public String getContactsPhone() {
            return contactsPhone;
        }

        public String getDisplayTime() {
            return displayTime;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getStatus() {
            return status;
        }
    }
}

/*
 * Gson model for a withdrawal summary: totalMoney, withdrawn and received strings, plus listData,
 * a list of RedbagItem records. Each RedbagItem shares many field names with RedbagActivity but
 * drops its share icon and mini-program fields and adds carveUpDenomination and webshopName. It
 * reuses RedbagActivity.RedbagAssist for its assist list, so the two models share that type. All
 * amounts and dates stay strings and are not parsed here.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  提现总金额对象
 */
public class WithdrawSummary {

    /**
     * Null when the JSON lacks listData; otherwise returns the parsed list itself.
     */
    public List<RedbagItem> getListData() {
        return listData;
    }

    public String getReceived() {
        return received;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getWithdrawn() {
        return withdrawn;
    }

    /**
     * The three totals are kept as the server's strings. This class does no arithmetic on them and
     * does not relate them to one another.
     */
    @SerializedName("totalMoney")
    private String totalMoney;
    @SerializedName("withdrawn")
    private String withdrawn;
    @SerializedName("received")
    private String received;
    @SerializedName("listData")
    private List<RedbagItem> listData;

    /**
     * One item of listData. Gson skips any extra keys, and fields without getters here are still
     * filled but not exposed.
     */
    public static class RedbagItem {
        public String getActivityType() {
            return activityType;
        }

        /**
         * Returns a list of RedbagActivity.RedbagAssist, so assist entries have the same shape as
         * in RedbagActivity.
         */
        public List<RedbagActivity.RedbagAssist> getAssistList() {
            return assistList;
        }

        @SerializedName("redbagLessNum")
        private String redbagLessNum;
        @SerializedName("redbagFlag")
        private String redbagFlag;
        @SerializedName("lotteryType")
        private String lotteryType;
        /**
         * carveUpDenomination and webshopName are the two keys this item maps that RedbagActivity
         * does not.
         */
        @SerializedName("carveUpDenomination")
        private String carveUpDenomination;
        @SerializedName("webshopName")
        private String webshopName;
        @SerializedName("id")
        private String id;
        @SerializedName("remarks")
        private String remarks;
        @SerializedName("createBy")
        private String createBy;
        @SerializedName("createDate")
        private String createDate;
        @SerializedName("updateBy")
        private String updateBy;
        @SerializedName("updateDate")
        private String updateDate;
        @SerializedName("systemFlag")
        private String systemFlag;
        @SerializedName("filterField")
        private String filterField;
        @SerializedName("userId")
        private String userId;
        @SerializedName("customerId")
        private String customerId;
        @SerializedName("redbagUseState")
        private String redbagUseState;
        @SerializedName("redbagUseId")
        private String redbagUseId;
        @SerializedName("redbagId")
        private String redbagId;
        @SerializedName("projectId")
        private String projectId;
        @SerializedName("projectName")
        private String projectName;
        @SerializedName("denomination")
        private String denomination;
        @SerializedName("randomMoney")
        private String randomMoney;
        @SerializedName("claimDate")
        private String claimDate;
        @SerializedName("exchangeDate")
        private String exchangeDate;
        @SerializedName("claimDateStart")
        private String claimDateStart;
        @SerializedName("claimDateEnd")
        private String claimDateEnd;
        @SerializedName("redbagName")
        private String redbagName;
        /**
         * Typed with RedbagActivity.RedbagAssist, so only each assist's customerImg is mapped.
         */
        @SerializedName("assistList")
        private List<RedbagActivity.RedbagAssist> assistList;
        @SerializedName("cityCompany")
        private String cityCompany;
        @SerializedName("activityType")
        private String activityType;
        /**
         * requiredNum, like redbagLessNum and denomination, is a string; callers parse it
         * themselves and must allow for null.
         */
        @SerializedName("requiredNum")
        private String requiredNum;

        public String getRequiredNum() {
            return requiredNum;
        }

        public String getCarveUpDenomination() {
            return carveUpDenomination;
        }

        public String getLotteryType() {
            return lotteryType;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getWebshopName() {
            return webshopName;
        }

        /**
         * redbagFlag and redbagUseState are raw strings whose values this class does not
         * interpret.
         */
        public String getRedbagFlag() {
            return redbagFlag;
        }

        public String getDenomination() {
            return denomination;
        }

        public String getRedbagUseState() {
            return redbagUseState;
        }

        public String getExchangeDate() {
            return exchangeDate;
        }

        public String getRedbagName() {
            return redbagName;
        }

        public String getRedbagUseId() {
            return redbagUseId;
        }

        public String getRedbagId() {
            return redbagId;
        }

    }
}

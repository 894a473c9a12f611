/*
 * Parses one report response for either an agent or a store: each of the three detail blocks
 * accepts an agent key or a store key through Gson's alternate names, so the same getters serve
 * both forms. The chart block is read from 'gsonOption' and splits into x-axis labels and series
 * value lists. AgentDetail holds profile text, AgentCount holds integer tallies, and
 * AmountSummary2 holds money totals. Values are set by deserialization; the classes expose getters
 * and no setters.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AgentReport {

    @SerializedName("gsonOption")
    private ChartData chartData;

    /**
     * Either 'agentInfo' or 'storeInfo' fills this field; if a payload carries both keys, Gson
     * keeps the value of the one that appears later.
     */
    @SerializedName(alternate = "storeInfo", value = "agentInfo")
    private AgentDetail agentInfo;

    /**
     * Same dual-key rule: agent and store statistics share one AgentCount shape.
     */
    @SerializedName(alternate = "storeDataStatistics", value = "agentDataStatistics")
    private AgentCount agentStatistics;

    /**
     * Money totals parse into AmountSummary2 under either the agent or the store key.
     */
    @SerializedName(alternate = "storeMoneyData", value = "agentMoneyData")
    private AmountSummary2 moneyData;

    public AgentCount getAgentStatistics() {
        return agentStatistics;
    }

    public ChartData getChartData() {
        return chartData;
    }

    public AgentDetail getAgentInfo() {
        return agentInfo;
    }

    public AmountSummary2 getMoneyData() {
        return moneyData;
    }

    /**
     * Phone, name and identity also accept keys prefixed with 'attache', so one class covers
     * payloads that use either naming.
     */
    public static class AgentDetail {

        @SerializedName("agentId")
        private String agentId;

        @SerializedName("agentName")
        private String agentName;

        @SerializedName(alternate = "attachePhone", value = "agentPhone")
        private String agentPhone;

        @SerializedName("companyId")
        private String companyId;

        @SerializedName("companyName")
        private String companyName;

        @SerializedName("createDate")
        private String createDate;

        @SerializedName("reason")
        private String reason;

        @SerializedName(alternate = "attacheName", value = "identityName")
        private String identityName;

        @SerializedName("inviteCode")
        private String inviteCode;

        @SerializedName("inviteName")
        private String inviteName;

        /**
         * 'isMy' arrives as a string, not a boolean, so getMine returns whatever text the server
         * sends.
         */
        @SerializedName("isMy")
        private String mine;

        @SerializedName("location")
        private String location;

        @SerializedName("shopownerName")
        private String shopownerName;

        @SerializedName("shopownerPhone")
        private String shopownerPhone;

        @SerializedName("status")
        private String status;

        @SerializedName("state")
        private String state;

        @SerializedName("storeId")
        private String storeId;

        @SerializedName("storeIdCode")
        private String storeIdCode;

        @SerializedName("storeName")
        private String storeName;

        @SerializedName("storeRise")
        private String storeRise;

        @SerializedName(alternate = "attacheIdentity", value = "identity")
        private String identity;

        public String getCompanyName() {
            return companyName;
        }

        public String getIdentity() {
            return identity;
        }

        public String getIdentityName() {
            return identityName;
        }

        public String getMine() {
            return mine;
        }

        public String getLocation() {
            return location;
        }

        public String getAgentPhone() {
            return agentPhone;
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

        public String getStoreId() {
            return storeId;
        }

        public String getStoreIdCode() {
            return storeIdCode;
        }

        public String getStoreName() {
            return storeName;
        }

        public String getStoreRise() {
            return storeRise;
        }

    }

    /**
     * Labels and values are both kept as strings; drawing numbers from them needs parsing first.
     */
    public static class ChartData {

        @SerializedName("xAxis")
        private ChartAxis xAxis;

        @SerializedName("series")
        private List<ChartSeries> series;

        public List<ChartSeries> getSeries() {
            return series;
        }

        public ChartAxis getXAxis() {
            return xAxis;
        }

        public static class ChartAxis {

            /**
             * Read from the axis object's 'data' array, one label per entry.
             */
            @SerializedName("data")
            private List<String> labels;

            public List<String> getLabels() {
                return labels;
            }

        }

        public static class ChartSeries {

            /**
             * Also read from a 'data' key; it is told apart from the axis list only by the object
             * that holds it.
             */
            @SerializedName("data")
            private List<String> values;

            public List<String> getValues() {
                return values;
            }

        }
    }

    /**
     * An absent or null key leaves a count at 0, the int default, since Gson sets only the values
     * present in the JSON.
     */
    public static class AgentCount {

        @SerializedName("accessingNumber")
        private int accessingNumber;

        @SerializedName("agentNum")
        private int agentNum;

        @SerializedName("earnestMoneyNumber")
        private int earnestMoneyNumber;

        /**
         * The JSON key starts with a capital I; Gson matches names case-sensitively, so
         * 'invalidNum' would not fill this field.
         */
        @SerializedName("InvalidNum")
        private int invalidNum;

        @SerializedName("reportNumber")
        private int reportNumber;

        @SerializedName("tradeNumber")
        private int tradeNumber;

        public int getAccessingNumber() {
            return accessingNumber;
        }

        public int getAgentNum() {
            return agentNum;
        }

        public int getEarnestMoneyNumber() {
            return earnestMoneyNumber;
        }

        public int getInvalidNum() {
            return invalidNum;
        }

        public int getReportNumber() {
            return reportNumber;
        }

        public int getTradeNumber() {
            return tradeNumber;
        }

    }
}

/*
 * Parses a statistics response: a chart block from 'gsonOption', a count map from 'dataMap', and
 * three top-level totals for agents, people and stores. The chart reuses ProjectReport's axis and
 * series types. CountStatistics exposes its tallies twice, through positional getters and through
 * named getters that read the same fields.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StatisticsResponse {

    @SerializedName("gsonOption")
    private ChartOption chartOption;

    @SerializedName("dataMap")
    private CountStatistics dataMap;

    /**
     * An absent or null key leaves each of these totals at 0.
     */
    @SerializedName("agentCount")
    private int agentCount;

    @SerializedName("peopleCount")
    private int peopleCount;

    @SerializedName("storeCount")
    private int storeCount;

    public int getAgentCount() {
        return agentCount;
    }

    public CountStatistics getDataMap() {
        return dataMap;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public int getStoreCount() {
        return storeCount;
    }

    public ChartOption getChartOption() {
        return chartOption;
    }

    public static class ChartOption {

        @SerializedName("xAxis")
        private ProjectReport.ChartAxis xAxis;

        @SerializedName("series")
        private List<ProjectReport.ChartSeries> series;

        public List<ProjectReport.ChartSeries> getSeries() {
            return series;
        }

        public ProjectReport.ChartAxis getXAxis() {
            return xAxis;
        }

    }

    public static class CountStatistics {

        @SerializedName("accessingNumber")
        private int accessingNumber;

        @SerializedName("tradeNumber")
        private int tradeNumber;

        @SerializedName("reportNumber")
        private int reportNumber;

        @SerializedName("isIslandNumber")
        private int islandNumber;

        @SerializedName("earnestMoneyNumber")
        private int earnestMoneyNumber;

        @SerializedName("landingNumber")
        private int landingNumber;

        /**
         * 'InvalidNum' is capitalized in JSON, and Gson matches names case-sensitively.
         */
        @SerializedName("InvalidNum")
        private int invalidNum;

        @SerializedName("agentNum")
        private int agentNum;

        /*
         * The counts in the order the statistics screens list them: reports, visits, deposits,
         * deals, invalid, brokers.
         */

        public int getFirstCount() {
            // Example: getFirstCount and getReportNumber both return reportNumber, so a screen
            // that uses either shows the same value.
            return reportNumber;
        }

        public int getSecondCount() {
            return accessingNumber;
        }

        public int getThirdCount() {
            return earnestMoneyNumber;
        }

        public int getFourthCount() {
            return tradeNumber;
        }

        public int getFifthCount() {
            return invalidNum;
        }

        /**
         * The positional getters stop at six, and each reads a field that also has a named getter.
         */
        public int getSixthCount() {
            return agentNum;
        }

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

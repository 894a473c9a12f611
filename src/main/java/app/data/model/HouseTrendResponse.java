/*
 * Parses a house price trend reply: one HouseTrend holding a project name, a list of ratio
 * summaries and a list of monthly series. Entries in both lists carry an int productType bound
 * from the same JSON key. Prices, changes and months all stay as Strings.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HouseTrendResponse {

    @SerializedName("houseTrendResult")
    private HouseTrend houseTrendResult;

    public HouseTrend getHouseTrendResult() {
        return houseTrendResult;
    }

    public static class HouseTrend {
        @SerializedName("projectName")
        private String projectName;

        /**
         * Both list fields are null, not empty, when their keys are absent, so check before
         * iterating.
         */
        @SerializedName("houseTrendRatioVoList")
        private List<HouseTrendRatio> houseTrendRatioVoList;

        @SerializedName("houseTrendVoList")
        private List<HouseTrendSeries> houseTrendVoList;


        public String getProjectName() {
            return projectName;
        }

        public List<HouseTrendRatio> getHouseTrendRatioVoList() {
            return houseTrendRatioVoList;
        }

        public List<HouseTrendSeries> getHouseTrendVoList() {
            return houseTrendVoList;
        }
    }

    public static class HouseTrendRatio {

        @SerializedName("id")
        private String id;

        /**
         * The JSON key is procuctType while the field is productType. The annotation value must
         * match the key the server sends, and HouseTrendSeries binds the same key.
         */
        @SerializedName("procuctType")
        private int productType;

        @SerializedName("averagePrice")
        private String averagePrice;

        @SerializedName("upLow")
        private String upLow;

        @SerializedName("compareLastMonth")
        private String compareLastMonth;

        public String getAveragePrice() {
            return averagePrice;
        }

        public String getCompareLastMonth() {
            return compareLastMonth;
        }

        public String getUpLow() {
            return upLow;
        }

        public int getProductType() {
            return productType;
        }
    }

    public static class HouseTrendSeries {


        @SerializedName("id")
        private String id;

        @SerializedName("procuctType")
        private int productType;

        /**
         * monthList and monthPriceList are bound separately, so their lengths come straight from
         * the JSON and may differ. Check both sizes before indexing one by the other's position.
         */
        @SerializedName("monthList")
        private List<String> monthList;

        @SerializedName("monthPriceList")
        private List<String> monthPriceList;


        public List<String> getMonthList() {
            return monthList;
        }

        public List<String> getMonthPriceList() {
            return monthPriceList;
        }

        public int getProductType() {
            return productType;
        }
    }
}

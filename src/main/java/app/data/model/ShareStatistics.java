/*
 * Parses share statistics: counts of shares, views, visitors and new customers as strings, plus
 * one red envelope record read from the 'listData' key. RedbagItem holds that record's project and
 * webshop links, quantities, dates, state and descriptions. Several values have two getters, a
 * generic numbered one and a named one, and each pair returns the same field, so changing a
 * field's key changes both getters at once.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ShareStatistics {

    @SerializedName("shareNum")
    private String shareNum;

    @SerializedName("browseNum")
    private String browseNum;

    @SerializedName("visitorNum")
    private String visitorNum;

    @SerializedName("newCusNum")
    private String newCusNum;

    /**
     * 'listData' maps to one RedbagItem object here, so Gson expects a JSON object under that key.
     */
    @SerializedName("listData")
    private RedbagItem redbag;

    public RedbagItem getRedbag() {
        return redbag;
    }

    public String getNewCusNum() {
        return newCusNum;
    }

    public String getShareNum() {
        return shareNum;
    }

    public String getVisitorNum() {
        return visitorNum;
    }

    /**
     * All fields are strings, including amounts, counts and dates, so totals or date comparisons
     * need parsing first.
     */
    public static class RedbagItem {

        @SerializedName("redbagId")
        private String redbagId;

        @SerializedName("projectId")
        private String projectId;

        @SerializedName("projectName")
        private String projectName;

        @SerializedName("webshopId")
        private String webshopId;

        @SerializedName("webshopName")
        private String webshopName;

        @SerializedName("type")
        private String type;

        @SerializedName("converted")
        private String converted;

        @SerializedName("quantity")
        private String quantity;

        @SerializedName("convertedAmount")
        private String convertedAmount;

        @SerializedName("quantityAmount")
        private String quantityAmount;

        @SerializedName("startDate")
        private String startDate;

        @SerializedName("endDate")
        private String endDate;

        @SerializedName("refundDate")
        private String refundDate;

        @SerializedName("state")
        private String state;

        @SerializedName("invalidState")
        private String invalidState;

        @SerializedName("redbagProgress")
        private String redbagProgress;

        @SerializedName("content")
        private String content;

        @SerializedName("customDescription")
        private String customDescription;

        @SerializedName("defaultDescription")
        private String defaultDescription;

        /** The red envelope's id, as the share screen names it. */
        public String getRedEnvelopeId() {
            // Returns the same field as getRedbagId.
            return redbagId;
        }

        /**
         * Returns the 'state' key; 'invalidState' is held in its own field.
         */
        public String getStatus() {
            return state;
        }

        /** The summary's four values: claimed count, count, claimed amount, amount. */
        public String getSummaryFirst() {
            return converted;
        }

        /**
         * Each numbered summary getter matches a named one: getSummarySecond returns the same as
         * getQuantity, getSummaryThird as getConvertedAmount, getSummaryFourth as
         * getQuantityAmount.
         */
        public String getSummarySecond() {
            return quantity;
        }

        public String getSummaryThird() {
            return convertedAmount;
        }

        public String getSummaryFourth() {
            return quantityAmount;
        }

        public String getContent() {
            return content;
        }

        /**
         * Both descriptions are kept; this class does not pick one over the other.
         */
        public String getCustomDescription() {
            return customDescription;
        }

        public String getDefaultDescription() {
            return defaultDescription;
        }

        public String getConverted() {
            return converted;
        }

        public String getConvertedAmount() {
            return convertedAmount;
        }

        /**
         * Dates stay as the server's strings, with no parsing or time zone applied.
         */
        public String getEndDate() {
            return endDate;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getQuantity() {
            return quantity;
        }

        public String getQuantityAmount() {
            return quantityAmount;
        }

        public String getRedbagId() {
            return redbagId;
        }

        /**
         * 'redbagProgress' is text; numeric use needs parsing first.
         */
        public String getRedbagProgress() {
            return redbagProgress;
        }

        public String getRefundDate() {
            return refundDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getType() {
            return type;
        }

        public String getWebshopId() {
            return webshopId;
        }

        public String getWebshopName() {
            return webshopName;
        }

    }

}

/*
 * Parses a reply whose listData object holds sharing statistics, each kept as a String.
 * getListData returns null when listData is absent, so check it before calling the nested getters.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ShareStatsResponse {

    @SerializedName("listData")
    private ShareStats listData;

    public ShareStats getListData() {
        return listData;
    }

    /**
     * All six values stay unparsed text, so counts and amounts need parsing before any sum or
     * comparison.
     */
    public static class ShareStats {

        @SerializedName("shareNum")
        private String shareNum;

        @SerializedName("totalConvertedAmount")
        private String totalConvertedAmount;

        @SerializedName("totalProvideAmount")
        private String totalProvideAmount;

        @SerializedName("browseNum")
        private String browseNum;

        @SerializedName("visitorNum")
        private String visitorNum;

        @SerializedName("newCusNum")
        private String newCusNum;

        public String getNewCusNum() {
            return newCusNum;
        }

        public String getShareNum() {
            return shareNum;
        }

        public String getTotalConvertedAmount() {
            return totalConvertedAmount;
        }

        public String getTotalProvideAmount() {
            return totalProvideAmount;
        }

        public String getVisitorNum() {
            return visitorNum;
        }
    }

}

/*
 * Gson model whose listData key holds a single ReceiveStats object rather than an array. That
 * object carries the redbag and lottery receive counts and sums as strings.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class RedbagSummary {

    public ReceiveStats getListData() {
        return listData;
    }

    @SerializedName("listData")
    private ReceiveStats listData;

    /**
     * The sums and counts are strings as sent, so callers parse them and handle null for absent
     * keys.
     */
    public static class ReceiveStats {
        public String getRedbagReceiveCount() {
            return redbagReceiveCount;
        }

        public String getRedbagReceiveSum() {
            return redbagReceiveSum;
        }

        public String getLotteryReceiveSum() {
            return lotteryReceiveSum;
        }

        public String getLotteryReceiveCount() {
            return lotteryReceiveCount;
        }

        @SerializedName("redbagReceiveSum")
        private String redbagReceiveSum;
        @SerializedName("redbagReceiveCount")
        private String redbagReceiveCount;
        @SerializedName("lotteryReceiveSum")
        private String lotteryReceiveSum;
        @SerializedName("lotteryReceiveCount")
        private String lotteryReceiveCount;
    }
}

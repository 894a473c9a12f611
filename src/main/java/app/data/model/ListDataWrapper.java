/*
 * Unwraps a response whose listData object Gson maps to the nested ConvertedTotals, which holds a
 * customer total and two amount totals as strings.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ListDataWrapper {
    @SerializedName("listData")
    private ConvertedTotals listData;

    public ListDataWrapper() {
    }

    public ConvertedTotals getListData() {
        return listData;
    }

    /**
     * All three totals are strings, so they must be parsed before they can be summed or compared
     * as numbers.
     */
    public static class ConvertedTotals {
        @SerializedName("totalCustomer")
        private String totalCustomer;
        @SerializedName("totalConvertedAmount")
        private String totalConvertedAmount;
        @SerializedName("totalProvideAmount")
        private String totalProvideAmount;

        public String getTotalCustomer() {
            return totalCustomer;
        }

        public String getTotalConvertedAmount() {
            return totalConvertedAmount;
        }

        public String getTotalProvideAmount() {
            return totalProvideAmount;
        }
    }
}

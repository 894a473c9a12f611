/*
 * Gson model holding integer counts for order sheets, withdrawals, trades and documents. Each
 * getter returns the parsed count, and a key absent from the JSON gives 0.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class PendingCounts {

    @SerializedName("orderSheet")
    private int orderSheet;
    @SerializedName("withdraw")
    private int withdraw;
    @SerializedName("trade")
    private int trade;

    public int getDocuments() {
        return documents;
    }

    public int getOrderSheet() {
        return orderSheet;
    }

    public int getTrade() {
        return trade;
    }

    public int getWithdraw() {
        return withdraw;
    }

    @SerializedName("documents")
    private int documents;
}

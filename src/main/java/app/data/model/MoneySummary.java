/*
 * Holds four money figures, each mapped from one of two JSON key names, so the same class can read
 * either response shape.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class MoneySummary {

    /**
     * Gson fills this from totalAmount or receivableMoney; if both appear in one object, the one
     * read last wins.
     */
    @SerializedName(value = "totalAmount", alternate = "receivableMoney")
    private String totalAmount;

    @SerializedName(value = "alreadyAmount", alternate = "invoiceMoney")
    private String alreadyAmount;

    @SerializedName(value = "notAmount", alternate = "surplusMoney")
    private String notAmount;

    /**
     * Filled from sumCount or backMoney; like the other three, it is read as a string.
     */
    @SerializedName(value = "sumCount", alternate = "backMoney")
    private String sumCount;

    public String getSumCount() {
        return sumCount;
    }

    public String getAlreadyAmount() {
        return alreadyAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getNotAmount() {
        return notAmount;
    }

    public void setSumCount(String sumCount) {
        this.sumCount = sumCount;
    }

    public void setAlreadyAmount(String alreadyAmount) {
        this.alreadyAmount = alreadyAmount;
    }

    public void setNotAmount(String notAmount) {
        this.notAmount = notAmount;
    }
}

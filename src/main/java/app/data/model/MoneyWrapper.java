/*
 * Unwraps the capitalised MoneyData key into a MoneySummary for callers.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class MoneyWrapper {

    @SerializedName("MoneyData")
    private MoneySummary moneyData;

    public MoneySummary getMoneyData() {
        return moneyData;
    }
}

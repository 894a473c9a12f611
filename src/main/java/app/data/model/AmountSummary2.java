/*
 * Holds three amount figures that Gson reads from the keys totalAmount, alreadyAmount and
 * notAmount. Each is kept as the text the server sends and is exposed through a read-only getter.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class AmountSummary2 {

    @SerializedName("totalAmount")
    private String totalAmount;

    @SerializedName("alreadyAmount")
    private String alreadyAmount;

    @SerializedName("notAmount")
    private String notAmount;

    public String getAlreadyAmount() {
        return alreadyAmount;
    }

    public String getNotAmount() {
        return notAmount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }
}

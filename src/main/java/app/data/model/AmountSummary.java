/*
 * Holds a record count and a total amount from the server, both kept as strings exactly as sent.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class AmountSummary {

    @SerializedName("recordNum")
    private String recordNum;

    @SerializedName("totalAmountStr")
    private String totalAmountStr;

    public String getRecordNum() {
        return recordNum;
    }

    public String getTotalAmountStr() {
        return totalAmountStr;
    }

}

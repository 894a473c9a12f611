/*
 * Gson fills an int isPapers and a string certDigit, which are read only through getters and have
 * no setters.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class Certificate {

    @SerializedName("isPapers")
    private int isPapers;

    @SerializedName("certDigit")
    private String certDigit;

    public String getCertDigit() {
        return certDigit;
    }

    public int getIsPapers() {
        return isPapers;
    }
}

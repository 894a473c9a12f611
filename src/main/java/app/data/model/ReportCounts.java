/*
 * Four report counts decoded by Gson as Strings, so each is null when its key is missing and
 * callers parse the text to get a number.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ReportCounts {
  @SerializedName(value = "tradeNum") private String tradeNum;
  @SerializedName(value = "reportNum") private String reportNum;
  @SerializedName(value = "visitNum") private String visitNum;
  @SerializedName(value = "claimNum") private String claimNum;

  public String getClaimNum() {
    return claimNum;
  }

  public String getReportNum() {
    return reportNum;
  }

  public String getTradeNum() {
    return tradeNum;
  }

  public String getVisitNum() {
    return visitNum;
  }
}

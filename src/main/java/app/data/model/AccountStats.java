/*
 * Holds account statistics decoded by Gson. Each field is bound to a JSON key by @SerializedName,
 * so the keys, not the Java names, must match the payload. Counts are ints that stay 0 when a key
 * is absent. Money amounts and two of the unread values are Strings that stay null when absent.
 * Callers read values through getters, and only the four money strings can be replaced after
 * decoding.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class AccountStats {
  @SerializedName("tradeNumber")
  private int tradeNumber;
  @SerializedName("repeatVisit")
  private int repeatVisit;
  @SerializedName("invoiceMoney")
  private String invoiceMoney;
  @SerializedName("applyCount")
  private int applyCount;
  @SerializedName("backMoney")
  private String backMoney;
  /**
   * auditNoRead and applyNoRead are Strings, unlike the other unread values, so an absent key
   * leaves them null rather than 0.
   */
  @SerializedName("auditNoRead")
  private String auditNoRead;
  @SerializedName("tradeNoRead")
  private int tradeNoRead;
  @SerializedName("reportNoRead")
  private int reportNoRead;
  @SerializedName("chargeback")
  private int chargeback;
  /**
   * The key is spelled prodjectCount and must keep that spelling to match the payload;
   * getProjectCount returns this field.
   */
  @SerializedName("prodjectCount")
  private int prodjectCount;
  @SerializedName("isIslandNumber")
  private int isIslandNumber;
  @SerializedName("isIslandNoRead")
  private int isIslandNoRead;
  @SerializedName("earnestMoneyNoRead")
  private int earnestMoneyNoRead;
  @SerializedName("auditNumber")
  private int auditNumber;
  @SerializedName("accessingNoRead")
  private int accessingNoRead;
  @SerializedName("applyNoRead")
  private String applyNoRead;
  @SerializedName("loseEfficacy")
  private int loseEfficacy;
  @SerializedName("reportNumber")
  private int reportNumber;
  @SerializedName("earnestMoneyNumber")
  private int earnestMoneyNumber;
  @SerializedName("surplusMoney")
  private String surplusMoney;
  @SerializedName("loseNoRead")
  private int loseNoRead;
  @SerializedName("receivableMoney")
  private String receivableMoney;
  @SerializedName("transferOrder")
  private int transferOrder;
  @SerializedName("accessingNumber")
  private int accessingNumber;
  /**
   * retreatMoney is an int while the other money values are Strings, so a JSON value with a
   * fraction, such as 1.5, fails to decode into it.
   */
  @SerializedName("retreatMoney")
  private int retreatMoney;

  public int getAccessingNumber() {
    return accessingNumber;
  }

  public int getApplyCount() {
    return applyCount;
  }

  public int getAuditNumber() {
    return auditNumber;
  }

  public String getBackMoney() {
    return backMoney;
  }

  public int getChargeback() {
    return chargeback;
  }

  public int getEarnestMoneyNumber() {
    return earnestMoneyNumber;
  }

  public String getInvoiceMoney() {
    return invoiceMoney;
  }

  public int getLoseEfficacy() {
    return loseEfficacy;
  }

  public int getProjectCount() {
    return prodjectCount;
  }

  public String getReceivableMoney() {
    return receivableMoney;
  }

  public int getRepeatVisit() {
    return repeatVisit;
  }

  public int getReportNumber() {
    return reportNumber;
  }

  public int getRetreatMoney() {
    return retreatMoney;
  }

  public String getSurplusMoney() {
    return surplusMoney;
  }

  public int getTradeNumber() {
    return tradeNumber;
  }

  public int getTransferOrder() {
    return transferOrder;
  }

  /**
   * The four money strings are the only fields with setters, so a caller can replace decoded
   * amounts in place.
   */
  public void setBackMoney(String backMoney) {
    this.backMoney = backMoney;
  }

  public void setInvoiceMoney(String invoiceMoney) {
    this.invoiceMoney = invoiceMoney;
  }

  public void setReceivableMoney(String receivableMoney) {
    this.receivableMoney = receivableMoney;
  }

  public void setSurplusMoney(String surplusMoney) {
    this.surplusMoney = surplusMoney;
  }
}

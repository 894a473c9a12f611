/*
 * Bundles a project report decoded by Gson into four parts: a project summary with its address,
 * operation counters, money totals and chart data. Each part is a static nested class so Gson can
 * build it on its own. Each getter returns the decoded object directly, or null when its key was
 * absent. Callers walk down from ProjectReport, for example getGsonOption().getXAxis().getData(),
 * and must check each step for null.
 */
package app.data.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ProjectReport {
  @SerializedName("project") private ProjectSummary project;
  @SerializedName("operation") private OperationStats operation;
  @SerializedName("receivableMoneyMap") private MoneySummary receivableMoneyMap;
  /**
   * Read into ChartData, which keeps only the series and xAxis parts of that object; Gson skips
   * any other keys inside it.
   */
  @SerializedName("gsonOption") private ChartData gsonOption;

  public OperationStats getOperation() {
    return operation;
  }

  public MoneySummary getReceivableMoneyMap() {
    return receivableMoneyMap;
  }

  public ProjectSummary getProject() {
    return project;
  }

  public ChartData getGsonOption() {
    return gsonOption;
  }

  /**
   * Holds the axis category list; its values stay Strings even when they look numeric.
   */
  public static class ChartAxis {
    @SerializedName("data") private List<String> data;

    public List<String> getData() {
      return data;
    }
  }

  /**
   * Each series has its own data list of Strings, so numbers arrive as text and must be parsed
   * before they can be used as numbers.
   */
  public static class ChartSeries {
    @SerializedName("data") private List<String> data;

    public List<String> getData() {
      return data;
    }
  }

  /**
   * series is a list, so one ChartData can hold several series that share a single xAxis.
   */
  public static class ChartData {
    @SerializedName("series") private List<ChartSeries> series;
    @SerializedName("xAxis") private ChartAxis xAxis;

    public List<ChartSeries> getSeries() {
      return series;
    }

    public ChartAxis getXAxis() {
      return xAxis;
    }
  }

  /**
   * Money totals stay Strings exactly as decoded, and a missing key gives null.
   */
  public static class MoneySummary {
    @SerializedName("invoiceMoney") private String invoiceMoney;
    @SerializedName("receivableMoney") private String receivableMoney;
    @SerializedName("backMoney") private String backMoney;
    @SerializedName("surplusMoney") private String surplusMoney;

    public String getBackMoney() {
      return backMoney;
    }

    public String getInvoiceMoney() {
      return invoiceMoney;
    }

    public String getReceivableMoney() {
      return receivableMoney;
    }

    public String getSurplusMoney() {
      return surplusMoney;
    }
  }

  /**
   * Counters are ints and each is 0 when its key is absent, so a 0 cannot show whether the key was
   * missing or the value was really zero.
   */
  public static class OperationStats {
    @SerializedName("tradeNumber") private int tradeNumber;
    @SerializedName("repeatVisit") private int repeatVisit;
    @SerializedName("accessingNumber") private int accessingNumber;
    @SerializedName("reportNumber") private int reportNumber;
    @SerializedName("reportOk") private int reportOk;
    @SerializedName("retreatMoney") private int retreatMoney;
    @SerializedName("chargeback") private int chargeback;
    @SerializedName("isIslandNumber") private int isIslandNumber;
    @SerializedName("earnestMoneyNumber") private int earnestMoneyNumber;
    @SerializedName("transferOrder") private int transferOrder;
    /**
     * The key starts with a capital I. Gson matches key case exactly, so the field name invalidNum
     * does not need to match it, but the key string must.
     */
    @SerializedName("InvalidNum") private int invalidNum;

    public int getAccessingNumber() {
      return accessingNumber;
    }

    public int getChargeback() {
      return chargeback;
    }

    public int getEarnestMoneyNumber() {
      return earnestMoneyNumber;
    }

    public int getInvalidNum() {
      return invalidNum;
    }

    public int getRepeatVisit() {
      return repeatVisit;
    }

    public int getReportNumber() {
      return reportNumber;
    }

    public int getReportOk() {
      return reportOk;
    }

    public int getRetreatMoney() {
      return retreatMoney;
    }

    public int getTradeNumber() {
      return tradeNumber;
    }

    public int getTransferOrder() {
      return transferOrder;
    }
  }

  /**
   * location and address are both plain Strings; location is not split into parts here.
   */
  public static class AddressLocation {
    @SerializedName("location") private String location;
    @SerializedName("address") private String address;

    public String getAddress() {
      return address;
    }

    public String getLocation() {
      return location;
    }
  }

  /**
   * estate nests an AddressLocation, and the counters here are Strings, unlike the ints in
   * OperationStats.
   */
  public static class ProjectSummary {
    @SerializedName("projectId") private String projectId;
    @SerializedName("projectImg") private String projectImg;
    @SerializedName("projectName") private String projectName;
    @SerializedName("estate") private AddressLocation estate;
    @SerializedName("cityName") private String cityName;
    @SerializedName("onlineState") private String onlineState;
    @SerializedName("reportAmount") private String reportAmount;
    @SerializedName("browseNum") private String browseNum;
    @SerializedName("collectionNum") private String collectionNum;
    @SerializedName("forwardingAmount") private String forwardingAmount;

    public String getCityName() {
      return cityName;
    }

    public String getBrowseNum() {
      return browseNum;
    }

    public String getCollectionNum() {
      return collectionNum;
    }

    public AddressLocation getEstate() {
      return estate;
    }

    public String getForwardingAmount() {
      return forwardingAmount;
    }

    public String getProjectImg() {
      return projectImg;
    }

    public String getProjectName() {
      return projectName;
    }

    public String getReportAmount() {
      return reportAmount;
    }
  }
}

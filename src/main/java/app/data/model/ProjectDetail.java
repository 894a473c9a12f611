/*
 * Holds one project's detail values as Gson decodes them: name, address, labels, price parts,
 * counters and commission text. Nearly everything is a String, including counts such as browseNum,
 * so a missing key yields null and callers must parse numbers themselves. Only isgroup is numeric,
 * an int that is 0 when absent.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ProjectDetail {
  @SerializedName("projectId") private String projectId;
  @SerializedName("listPageCover") private String listPageCover;
  @SerializedName("projectName") private String projectName;
  @SerializedName("area") private String area;
  @SerializedName("forwardingAmount") private String forwardingAmount;
  @SerializedName("browseNum") private String browseNum;
  @SerializedName("collectionNum") private String collectionNum;
  @SerializedName("reportAmount") private String reportAmount;
  @SerializedName("onlineState") private String onlineState;
  @SerializedName("mainLabel") private String mainLabel;
  /**
   * projectLabels is a single String, not a list, so any list of labels has to come from parsing
   * it.
   */
  @SerializedName("projectLabels") private String projectLabels;
  @SerializedName("detailAddress") private String detailAddress;
  @SerializedName("productFeature") private String productFeature;
  @SerializedName("areaInterval") private String areaInterval;
  @SerializedName("monetaryUnit") private String monetaryUnit;
  /**
   * Price arrives as productUnitPrice, with monetaryUnit and areaInterval as separate companion
   * strings; nothing here combines them.
   */
  @SerializedName("productUnitPrice") private String productUnitPrice;
  @SerializedName("commission") private String commission;
  @SerializedName("secondPay") private String secondPay;
  @SerializedName("redbagId") private String redbagId;
  /**
   * The key is lower-case isgroup, and Gson matches key case exactly, so an isGroup key in a
   * payload would leave this at 0.
   */
  @SerializedName("isgroup") private int isgroup;

  public String getArea() {
    return area;
  }

  public String getAreaInterval() {
    return areaInterval;
  }

  public String getBrowseNum() {
    return browseNum;
  }

  public String getCollectionNum() {
    return collectionNum;
  }

  public String getCommission() {
    return commission;
  }

  public String getDetailAddress() {
    return detailAddress;
  }

  public String getForwardingAmount() {
    return forwardingAmount;
  }

  public int getIsgroup() {
    return isgroup;
  }

  public String getSecondPay() {
    return secondPay;
  }

  public String getListPageCover() {
    return listPageCover;
  }

  public String getMonetaryUnit() {
    return monetaryUnit;
  }

  public String getProductUnitPrice() {
    return productUnitPrice;
  }

  public String getProjectId() {
    return projectId;
  }

  public String getProjectLabels() {
    return projectLabels;
  }

  public String getProjectName() {
    return projectName;
  }

  public String getMainLabel() {
    return mainLabel;
  }

  public String getRedbagId() {
    return redbagId;
  }

  public String getReportAmount() {
    return reportAmount;
  }

  public String getProductFeature() {
    return productFeature;
  }
}

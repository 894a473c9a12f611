/*
 * Holds sharing and activity counts that Gson decodes, every one as a String. Four fields use Java
 * names that differ from their keys. Renaming those fields leaves decoding unchanged, but their
 * @SerializedName values must keep matching the payload.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ShareStats {
  /**
   * These four fields use the key as their field name; an absent key leaves null.
   */
  @SerializedName("followNum")
  private String followNum;
  @SerializedName("forwardNum")
  private String forwardNum;
  @SerializedName("forwardProjectNum")
  private String forwardProjectNum;
  @SerializedName("loginNum")
  private String loginNum;

  /** The shares, views, visitors and new customers they brought, under ShareStatsResponse's keys. */
  @SerializedName("shareNum")
  private String shareCount;
  @SerializedName("browseNum")
  private String viewCount;
  @SerializedName("visitorNum")
  private String visitorCount;
  @SerializedName("newCusNum")
  private String customerCount;

  public String getShareCount() {
    return shareCount;
  }

  public String getViewCount() {
    return viewCount;
  }

  public String getVisitorCount() {
    return visitorCount;
  }

  public String getCustomerCount() {
    return customerCount;
  }

  public String getFollowNum() {
    return followNum;
  }

  public String getForwardNum() {
    return forwardNum;
  }

  public String getForwardProjectNum() {
    return forwardProjectNum;
  }

  public String getLoginNum() {
    return loginNum;
  }
}

package app.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Share counters parsed from JSON. Every count is kept as a String exactly as sent, and is null
 * when its key is missing.
 */
public class ShareStats {
  @SerializedName("followNum")
  private String followNum;
  @SerializedName("forwardNum")
  private String forwardNum;
  @SerializedName("forwardProjectNum")
  private String forwardProjectNum;
  @SerializedName("loginNum")
  private String loginNum;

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

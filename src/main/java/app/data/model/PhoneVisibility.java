/*
 * Carries phone display settings decoded by Gson. Every value, flags included, arrives as a
 * String, and getters expose the digit and the two flag values.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class PhoneVisibility {
  @SerializedName("id") private String id;
  @SerializedName("identity") private String identity;
  @SerializedName("isHiddenPhone") private String isHiddenPhone;
  @SerializedName("isViewFullNumber") private String isViewFullNumber;
  @SerializedName("digit") private String digit;
  @SerializedName("appOrBack") private String appOrBack;

  public String getDigit() {
    return digit;
  }

  public String getIsHiddenPhone() {
    return isHiddenPhone;
  }

  public String getIsViewFullNumber() {
    return isViewFullNumber;
  }
}

/*
 * Extends FeedPost with a user name and phone, so Gson fills both the inherited post fields and
 * these two.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class UserFeedPost extends FeedPost {
  @SerializedName("userName") private String userName;
  @SerializedName("phone") private String phone;

  public String getPhone() {
    return phone;
  }

  public String getUserName() {
    return userName;
  }
}

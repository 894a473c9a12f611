package app.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Adds a likeNum key on top of the BaseResponse fields. likeNum is 0 when that key is absent.
 */
public class LikedItem extends BaseResponse {
  @SerializedName("likeNum") private int likeNum;

  public int getLikeNum() {
    return likeNum;
  }
}

package app.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Adds likeNum and likeStatus keys on top of the BaseResponse fields. Each is 0 when its key is
 * absent; likeStatus 0 means the post is now liked.
 */
public class LikedItem extends BaseResponse {
  @SerializedName("likeNum") private int likeNum;
  @SerializedName("likeStatus") private int likeStatus;

  public int getLikeCount() {
    return likeNum;
  }

  public int getLikeStatus() {
    return likeStatus;
  }
}

/*
 * Models a feed post decoded by Gson, with author data, attachments, a like count and a like flag
 * that callers can change in place. Two fields accept an alternate key, so this one class decodes
 * payloads that name the image or the author differently.
 */
package app.data.model;

import java.util.List;

import app.data.model.CityPickerState.Contact;

import com.google.gson.annotations.SerializedName;

public class FeedPost {
  @SerializedName("id") private String id;
  @SerializedName("projectId") private String projectId;
  @SerializedName("type") private String type;
  @SerializedName("type2") private String type2;
  @SerializedName("projectType") private String projectType;
  @SerializedName("content") private String content;
  /**
   * Filled from imgUrl, or from imgPath when that is the key present; if both appear, Gson keeps
   * whichever comes last in the JSON. Serializing writes it under imgUrl.
   */
  @SerializedName(value = "imgUrl", alternate = "imgPath") private String imgUrl;
  @SerializedName("attaches") private List<Contact> attaches;
  /**
   * The same rule applies here: it is read from createByName or title and written back as
   * createByName.
   */
  @SerializedName(value = "createByName", alternate = "title") private String createByName;
  @SerializedName("createByPhoto") private String createByPhoto;
  @SerializedName("createBy") private ProjectInfo.Agent createBy;
  @SerializedName("createDate") private String createDate;
  @SerializedName("likeNum") private int likeNum;
  /**
   * The like flag is a String, not a boolean, so callers compare its text. setIsLike and
   * setLikeNum update it without a new decode.
   */
  @SerializedName("isLike") private String isLike;
  @SerializedName("companyGroupName") private String companyGroupName;

  public String getCompanyGroupName() {
    return companyGroupName;
  }

  public List<Contact> getAttaches() {
    return attaches;
  }

  public String getContent() {
    return content;
  }

  public ProjectInfo.Agent getCreateBy() {
    return createBy;
  }

  public String getCreateByName() {
    return createByName;
  }

  public String getCreateByPhoto() {
    return createByPhoto;
  }

  public String getCreateDate() {
    return createDate;
  }

  public String getId() {
    return id;
  }

  public String getImgUrl() {
    return imgUrl;
  }

  public String getIsLike() {
    return isLike;
  }

  public int getLikeNum() {
    return likeNum;
  }

  public String getProjectId() {
    return projectId;
  }

  public String getProjectType() {
    return projectType;
  }

  public String getType() {
    return type;
  }

  public String getType2() {
    return type2;
  }

  public void setIsLike(String isLike) {
    this.isLike = isLike;
  }

  public void setLikeNum(int likeNum) {
    this.likeNum = likeNum;
  }
}

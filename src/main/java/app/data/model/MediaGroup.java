/*
 * Groups media items under a type name, as Gson decodes them from typeName and dataList. Each
 * MediaItem holds an image path, a video path and remarks, can be changed through public fields or
 * setters, and implements Parcelable so it can pass between Android components.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class MediaGroup {
  @SerializedName("typeName") private String typeName;
  @SerializedName("dataList") private List<MediaItem> dataList;

  public List<MediaItem> getDataList() {
    return dataList;
  }

  public String getTypeName() {
    return typeName;
  }

  public static class MediaItem implements Parcelable {
    @SerializedName("imgPath") public String imgPath;
    @SerializedName("videoPath") public String videoPath;
    @SerializedName("remarks") public String remarks;

    /**
     * No-arg constructor, so an item can be built empty and filled through its setters.
     */
    public MediaItem() {
    }

    public String getImgPath() {
      return imgPath;
    }

    public String getRemarks() {
      return remarks;
    }

    public String getVideoPath() {
      return videoPath;
    }

    public void setImgPath(String imgPath) {
      this.imgPath = imgPath;
    }

    public void setRemarks(String remarks) {
      this.remarks = remarks;
    }

    public void setVideoPath(String videoPath) {
      this.videoPath = videoPath;
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * Writes three strings in a fixed order. The Parcel constructor reads them back in the same
     * order, so both must change together.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.imgPath);
      dest.writeString(this.videoPath);
      dest.writeString(this.remarks);
    }

    public MediaItem(Parcel in) {
      this.imgPath = in.readString();
      this.videoPath = in.readString();
      this.remarks = in.readString();
    }

    public static final Parcelable.Creator<MediaItem> CREATOR =
        new Parcelable.Creator<MediaItem>() {
          @Override public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
          }

          @Override public MediaItem[] newArray(int size) {
            return new MediaItem[size];
          }
        };
  }
}

/*
 * Models a class with its id, name and a list of ClassScheduleItem entries decoded by Gson, plus a
 * selected flag the app sets itself. Only the nested item implements Parcelable, so single items
 * can travel in Android Bundles or Intents while the outer schedule itself does not.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class ClassSchedule {
  @SerializedName("classId") private String classId;
  @SerializedName("className") private String className;
  @SerializedName("listDate") private List<ClassScheduleItem> listDate;
  public boolean selected;

  public List<ClassScheduleItem> getListDate() {
    return listDate;
  }

  public String getClassName() {
    return className;
  }

  public boolean isSelected() {
    return selected;
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public static class ClassScheduleItem implements Parcelable {
    @SerializedName("id") private String id;
    @SerializedName("title") private String title;
    @SerializedName("content") private String content;
    @SerializedName("imgPath") private String imgPath;
    @SerializedName("height") private int height;
    @SerializedName("width") private int width;
    @SerializedName("className") private String className;

    /**
     * No-arg constructor for plain construction; Gson also uses it when decoding.
     */
    public ClassScheduleItem() {
    }

    public String getContent() {
      return content;
    }

    public int getHeight() {
      return height;
    }

    public String getImgPath() {
      return imgPath;
    }

    public int getWidth() {
      return width;
    }

    @Override public int describeContents() {
      return 0;
    }

    /**
     * Writes fields in a fixed order that the Parcel constructor reads back the same way. Adding
     * or reordering a field means changing both, or values land in the wrong fields.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
      dest.writeString(this.id);
      dest.writeString(this.title);
      dest.writeString(this.content);
      dest.writeString(this.imgPath);
      dest.writeInt(this.height);
      dest.writeInt(this.width);
      dest.writeString(this.className);
    }

    public ClassScheduleItem(Parcel in) {
      this.id = in.readString();
      this.title = in.readString();
      this.content = in.readString();
      this.imgPath = in.readString();
      this.height = in.readInt();
      this.width = in.readInt();
      this.className = in.readString();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild items from a Parcel; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<ClassScheduleItem> CREATOR =
        new Parcelable.Creator<ClassScheduleItem>() {
          @Override public ClassScheduleItem createFromParcel(Parcel source) {
            return new ClassScheduleItem(source);
          }

          @Override public ClassScheduleItem[] newArray(int size) {
            return new ClassScheduleItem[size];
          }
        };
  }
}

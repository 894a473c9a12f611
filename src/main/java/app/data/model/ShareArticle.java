/*
 * Holds one shareable article, filled by Gson from JSON and passed between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor move the twelve fields in one fixed order,
 * which must match exactly, since Parcel data carries no field names. Image size is stored as two
 * floats and type as an int, while shareCount and the other values stay Strings.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareArticle implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("title")
    private String title;

    @SerializedName("content")
    private String content;

    @SerializedName("updateDate")
    private String updateDate;

    @SerializedName("type")
    private int type;

    @SerializedName("img")
    private String img;

    @SerializedName("imgWidth")
    private float imgWidth;

    @SerializedName("imgHeight")
    private float imgHeight;

    @SerializedName("video")
    private String video;

    @SerializedName("shareIcon")
    private String shareIcon;

    @SerializedName("shareCount")
    private String shareCount;

    @SerializedName("shareType")
    private String shareType;

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getShareCount() {
        return shareCount;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo() {
        return video;
    }

    public String getShareType() {
        return shareType;
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Swapping type and img here, for
     * example, would make readInt consume string data and shift every later field.
     */
    public ShareArticle(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.updateDate = in.readString();
        this.type = in.readInt();
        this.img = in.readString();
        this.imgWidth = in.readFloat();
        this.imgHeight = in.readFloat();
        this.video = in.readString();
        this.shareIcon = in.readString();
        this.shareCount = in.readString();
        this.shareType = in.readString();
    }

    /**
     * Android looks up this public static final field by name to rebuild instances from a Parcel;
     * newArray returns an array of nulls of the given size.
     */
    public static final Creator<ShareArticle> CREATOR = new Creator<ShareArticle>() {
        @Override
        public ShareArticle createFromParcel(Parcel in) {
            return new ShareArticle(in);
        }

        @Override
        public ShareArticle[] newArray(int size) {
            return new ShareArticle[size];
        }
    };

    /**
     * Returns 0 because the object carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.updateDate);
        dest.writeInt(this.type);
        dest.writeString(this.img);
        dest.writeFloat(this.imgWidth);
        dest.writeFloat(this.imgHeight);
        dest.writeString(this.video);
        dest.writeString(this.shareIcon);
        dest.writeString(this.shareCount);
        dest.writeString(this.shareType);
    }
}

/*
 * Carries a share category: int type and shareType plus a typeName and projectId. Gson builds it
 * through the public no-argument constructor, and it can also be rebuilt from a Parcel. The four
 * fields are written and read in one fixed order, two ints then two strings.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ShareType implements Parcelable {


    @SerializedName("type")
    private int type;

    @SerializedName("shareType")
    private int shareType;

    @SerializedName("typeName")
    private String typeName;

    @SerializedName("projectId")
    private String projectId;

    public String getTypeName() {
        return typeName;
    }

    public String getProjectId() {
        return projectId;
    }

    public int getType() {
        return type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.shareType);
        dest.writeString(this.typeName);
        dest.writeString(this.projectId);
    }

    /**
     * Gson uses this constructor, leaving fields at 0 or null until it sets them from the JSON.
     */
    public ShareType() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    public ShareType(Parcel in) {
        this.type = in.readInt();
        this.shareType = in.readInt();
        this.typeName = in.readString();
        this.projectId = in.readString();
    }

    public static final Parcelable.Creator<ShareType> CREATOR = new Parcelable.Creator<ShareType>() {
        @Override
        public ShareType createFromParcel(Parcel source) {
            return new ShareType(source);
        }

        @Override
        public ShareType[] newArray(int size) {
            return new ShareType[size];
        }
    };
}

/*
 * Holds one update offer and carries it between screens as a Parcelable: writeToParcel writes the
 * seven fields, and the Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.app.business.update.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The newest app package the server offers: version, notes, download url, and how to prompt.
 */
public class AppPackageInfo implements Parcelable {

    private String type;
    private String versionName;
    private String content;
    private String url;
    private String imageUrl;
    private int bannerFlag;
    private int checkType;

    public AppPackageInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, five strings then two ints; swapping or
     * adding a field in one place but not the other shifts every later value.
     */
    protected AppPackageInfo(Parcel in) {
        type = in.readString();
        versionName = in.readString();
        content = in.readString();
        url = in.readString();
        imageUrl = in.readString();
        bannerFlag = in.readInt();
        checkType = in.readInt();
    }

    /**
     * Android looks this static field up by name to rebuild the object from a parcel, so it must
     * stay public, static and named CREATOR.
     */
    public static final Creator<AppPackageInfo> CREATOR = new Creator<AppPackageInfo>() {
        @Override
        public AppPackageInfo createFromParcel(Parcel in) {
            return new AppPackageInfo(in);
        }

        @Override
        public AppPackageInfo[] newArray(int size) {
            return new AppPackageInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(versionName);
        dest.writeString(content);
        dest.writeString(url);
        dest.writeString(imageUrl);
        dest.writeInt(bannerFlag);
        dest.writeInt(checkType);
    }

    /**
     * 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getType() {
        return type;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getBannerFlag() {
        return bannerFlag;
    }

    public void setCheckType(int checkType) {
        this.checkType = checkType;
    }
}

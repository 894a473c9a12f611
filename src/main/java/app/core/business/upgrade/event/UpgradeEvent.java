/*
 * Carries an upgrade's version name, text, image link, package path and two flags between
 * components as a Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them, with booleans as single bytes, and CREATOR lets Android rebuild
 * instances from a Parcel.
 */
package app.core.business.upgrade.event;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A downloaded upgrade package ready to install: posted sticky by CheckUpgradeService and handed
 * to the upgrade prompt (/start_upgrade) under "upgradeEvent".
 */
public class UpgradeEvent implements Parcelable {

    private String versionName;
    private String content;
    private String imageUrl;
    private String apkPath;
    private boolean forceUpdate;
    private boolean showBanner;

    public UpgradeEvent() {
    }

    /**
     * Reads the six fields back in the order writeToParcel wrote them; if either side is
     * reordered, values land in the wrong fields, for example content would end up in versionName.
     */
    protected UpgradeEvent(Parcel in) {
        versionName = in.readString();
        content = in.readString();
        imageUrl = in.readString();
        apkPath = in.readString();
        // Any byte other than zero reads as true, which matches the 1 or 0 written below.
        forceUpdate = in.readByte() != 0;
        showBanner = in.readByte() != 0;
    }

    /**
     * Android's parceling code calls CREATOR to rebuild an event and to size typed arrays.
     */
    public static final Creator<UpgradeEvent> CREATOR = new Creator<UpgradeEvent>() {
        @Override
        public UpgradeEvent createFromParcel(Parcel in) {
            return new UpgradeEvent(in);
        }

        @Override
        public UpgradeEvent[] newArray(int size) {
            return new UpgradeEvent[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(versionName);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(apkPath);
        // Each boolean goes out as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (forceUpdate ? 1 : 0));
        dest.writeByte((byte) (showBanner ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero means the event holds no file descriptors.
        return 0;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getApkPath() {
        return apkPath;
    }

    public void setApkPath(String apkPath) {
        this.apkPath = apkPath;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public boolean isShowBanner() {
        return showBanner;
    }

    public void setShowBanner(boolean showBanner) {
        this.showBanner = showBanner;
    }
}

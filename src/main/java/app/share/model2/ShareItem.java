/*
 * Parcelable holder of a sequence number and a title, so that items can be written to a Parcel and
 * rebuilt from it.
 */
package app.share.model2;

import android.os.Parcel;
import android.os.Parcelable;

public class ShareItem implements Parcelable {
    public int sequence;
    public String title;
    public ShareItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, sequence then title, must match the read order in the Parcel
        // constructor.
        dest.writeInt(sequence);
        dest.writeString(title);
    }

    public ShareItem(Parcel in) {
        sequence = in.readInt();
        title = in.readString();
    }

    /**
     * Framework hook that rebuilds single items, and arrays of items, from a Parcel.
     */
    public static final Creator<ShareItem> CREATOR = new Creator<ShareItem>() {
        @Override
        public ShareItem createFromParcel(Parcel source) {
            return new ShareItem(source);
        }

        @Override
        public ShareItem[] newArray(int size) {
            return new ShareItem[size];
        }
    };
}

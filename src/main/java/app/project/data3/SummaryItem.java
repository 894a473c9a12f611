/*
 * A media item that also carries a label, a list item type and a rate, so a multi-type adapter can
 * choose its layout from getItemType. It is Parcelable: the parent's fields are written and read
 * first through super, and this class's three fields follow in a fixed order.
 */
package app.project.data3;

import android.os.Parcel;
import android.os.Parcelable;

import app.data.model.MediaGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SummaryItem extends MediaGroup.MediaItem implements MultiItemEntity {

    public String label;
    /**
     * Returned by getItemType, so it selects the adapter view type for this item.
     */
    public int type;       // item type
    public int rate;

    public String getLabel() {
        return label;
    }

    @Override
    public int getItemType() {
        return type;
    }

    public int getRate() {
        return rate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public SummaryItem() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The order type, rate, label must match the reads in the Parcel constructor; a mismatch
        // would shift every later field.
        dest.writeInt(type);
        dest.writeInt(rate);
        dest.writeString(label);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super(in) must run first because the parent's data comes first in the parcel.
     */
    public SummaryItem(Parcel in) {
        super(in);
        type = in.readInt();
        rate = in.readInt();
        label = in.readString();
    }

    /**
     * Android uses this creator to rebuild items and arrays of them from a Parcel.
     */
    public static final Parcelable.Creator<SummaryItem> CREATOR = new Parcelable.Creator<SummaryItem>() {
        @Override
        public SummaryItem createFromParcel(Parcel source) {
            return new SummaryItem(source);
        }

        @Override
        public SummaryItem[] newArray(int size) {
            return new SummaryItem[size];
        }
    };
}

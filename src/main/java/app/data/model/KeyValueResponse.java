/*
 * Models a two-level key/value reply: a list of groups, each holding a key and a list of items.
 * Groups and items implement Parcelable, so a parsed tree can travel in an Intent or Bundle. Each
 * item also carries a selected int that callers can set and that survives parcelling.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KeyValueResponse {

    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private ArrayList<KeyValueGroup> groups;

    public ArrayList<KeyValueGroup> getGroups() {
        return groups;
    }

    /**
     * Parcelling writes the key and then the typed item list; the Parcel constructor reads them in
     * that same order, so both sides must change together.
     */
    public static class KeyValueGroup implements Parcelable {

        public static final Creator<KeyValueGroup> CREATOR = new Creator<KeyValueGroup>() {
            @Override
            public KeyValueGroup createFromParcel(Parcel parcel) {
                return new KeyValueGroup(parcel);
            }

            @Override
            public KeyValueGroup[] newArray(int i) {
                return new KeyValueGroup[i];
            }
        };
        @SerializedName("key")
        private String key;
        @SerializedName("value")
        private ArrayList<KeyValueItem> items;

        public KeyValueGroup() { }

        public String getKey() {
            return key;
        }

        public ArrayList<KeyValueItem> getItems() {
            return items;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(key);
            // Calls KeyValueItem.writeToParcel for each element; a null list is written as -1, and
            // createTypedArrayList turns it back into null.
            parcel.writeTypedList(items);
        }

        public KeyValueGroup(Parcel parcel) {
            key = parcel.readString();
            items = parcel.createTypedArrayList(KeyValueItem.CREATOR);
        }
    }

    public static class KeyValueItem implements Parcelable {

        public static final Creator<KeyValueItem> CREATOR = new Creator<KeyValueItem>() {
            @Override
            public KeyValueItem createFromParcel(Parcel parcel) {
                return new KeyValueItem(parcel);
            }

            @Override
            public KeyValueItem[] newArray(int i) {
                return new KeyValueItem[i];
            }
        };
        @SerializedName("key")
        private String key;
        @SerializedName("value")
        private String value;

        /**
         * Has no annotation, so under default naming Gson fills it only from a selected key and
         * otherwise leaves 0; setSelected changes it afterwards.
         */
        public int selected;

        public KeyValueItem() { }

        public String getKey() {
            return key;
        }

        public int getSelected() {
            return selected;
        }

        public String getValue() {
            return value;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(key);
            parcel.writeString(value);
            // Writing selected after key and value lets a chosen state survive a round trip; the
            // constructor reads the same three values in the same order.
            parcel.writeInt(selected);
        }

        public KeyValueItem(Parcel parcel) {
            key = parcel.readString();
            value = parcel.readString();
            selected = parcel.readInt();
        }
    }

}

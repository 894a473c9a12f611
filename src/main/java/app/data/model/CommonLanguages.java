/*
 * Gson model wrapping a list of CommonLanguage entries, each an id, a content and a state string.
 * CommonLanguage also implements Parcelable, so a single entry can be put into an Intent or
 * Bundle. writeToParcel writes the three strings, the Parcel constructor reads them back in the
 * same order, and CREATOR uses that constructor to rebuild entries.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonLanguages {

    public List<CommonLanguage> getCommonLanguageList() {
        return commonLanguageList;
    }

    /**
     * Null when the JSON has no commonLanguageList key.
     */
    @SerializedName("commonLanguageList")
    private List<CommonLanguage> commonLanguageList;

    public static class CommonLanguage implements Parcelable {
        public String getContent() {
            return content;
        }

        public String getId() {
            return id;
        }

        public String getState() {
            return state;
        }

        @SerializedName("id")
        private String id;
        @SerializedName("content")
        private String content;
        @SerializedName("state")
        private String state;

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.content);
            dest.writeString(this.state);
        }

        /**
         * Gson builds entries from JSON through this no-argument constructor.
         */
        public CommonLanguage() {
        }

        public CommonLanguage(Parcel in) {
            this.id = in.readString();
            this.content = in.readString();
            this.state = in.readString();
        }

        /**
         * Android looks up this static CREATOR to unparcel single entries and arrays of them.
         */
        public static final Parcelable.Creator<CommonLanguage> CREATOR = new Parcelable.Creator<CommonLanguage>() {
            @Override
            public CommonLanguage createFromParcel(Parcel source) {
                return new CommonLanguage(source);
            }

            @Override
            public CommonLanguage[] newArray(int size) {
                return new CommonLanguage[size];
            }
        };
    }
}

/*
 * Group pairs an id with a GroupInfo, which holds a group name and a list of company strings; Gson
 * fills both, and Android passes them between components as a Parcelable. Each class's Parcel
 * constructor reads fields in the order its writeToParcel writes them, so a new field must be
 * added to both at the same position.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Group implements Parcelable {

    @SerializedName("id")
    private String id;

    @SerializedName("group")
    private GroupInfo group;

    public boolean enabled;

    public GroupInfo getGroup() {
        return group;
    }

    public String getId() {
        return id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // writeParcelable records GroupInfo's class name, which is why the reader passes
        // GroupInfo's class loader.
        dest.writeParcelable(this.group, flags);
        // Booleans travel as a byte, 1 for true and 0 for false, and any nonzero byte reads back
        // as true.
        dest.writeByte((byte) (this.enabled ? 1 : 0));
    }

    public Group() {
    }

    public Group(Parcel in) {
        this.id = in.readString();
        this.group = in.readParcelable(GroupInfo.class.getClassLoader());
        this.enabled = in.readByte() != 0;
    }

    /**
     * The framework finds this field by its name CREATOR to rebuild Group objects and arrays.
     */
    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel source) {
            return new Group(source);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public static class GroupInfo implements Parcelable {

        @SerializedName("groupName")
        private String groupName;

        @SerializedName("company")
        private List<String> company;

        public List<String> getCompany() {
            return company;
        }

        public String getGroupName() {
            return groupName;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.groupName);
            dest.writeStringList(this.company);
        }

        public GroupInfo() {
        }

        public GroupInfo(Parcel in) {
            this.groupName = in.readString();
            // A null company list written by writeStringList reads back as null, not as an empty
            // list.
            this.company = in.createStringArrayList();
        }

        public static final Creator<GroupInfo> CREATOR = new Creator<GroupInfo>() {
            @Override
            public GroupInfo createFromParcel(Parcel source) {
                return new GroupInfo(source);
            }

            @Override
            public GroupInfo[] newArray(int size) {
                return new GroupInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}

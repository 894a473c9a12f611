/*
 * Describes a building as parsed by Gson: name, plies number, build and check-in times, element
 * number, fitment details, elevator and family strings, plus houseInfoList, a list of HouseGroup
 * entries that each hold a key and a list of HouseUnit records. All three classes implement
 * Parcelable, so the whole tree can be passed between Android components. HouseInfo writes its
 * nine strings and then the typed list of groups, each group writes its key and then its units,
 * and each unit writes its own seven strings. Reading mirrors writing through each class's
 * CREATOR, so the order in every writeToParcel must match its Parcel constructor.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class HouseInfo implements Parcelable {

    @SerializedName("buildingName")
    private String buildingName;
    @SerializedName("pliesNumber")
    private String pliesNumber;
    @SerializedName("buildTime")
    private String buildTime;
    @SerializedName("checkInTime")
    private String checkInTime;
    @SerializedName("elementNumber")
    private String elementNumber;
    @SerializedName("fitmentState")
    private String fitmentState;
    @SerializedName("elevator")
    private String elevator;
    @SerializedName("family")
    private String family;
    @SerializedName("fitmentStandardStr")
    private String fitmentStandardStr;
    /**
     * Declared as ArrayList because createTypedArrayList returns one when unparcelling; Gson also
     * builds an ArrayList from the houseInfoList array.
     */
    @SerializedName("houseInfoList")
    private ArrayList<HouseGroup> houseInfoList;

    public String getCheckInTime() {
        return checkInTime;
    }

    public String getElevator() {
        return elevator;
    }

    public String getPliesNumber() {
        return pliesNumber;
    }

    /**
     * Returns the list itself, not a copy, so changes made by callers show up in this object.
     */
    public ArrayList<HouseGroup> getHouseInfoList() {
        return houseInfoList;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public String getFamily() {
        return family;
    }

    public String getFitmentStandardStr() {
        return fitmentStandardStr;
    }

    public String getFitmentState() {
        return fitmentState;
    }

    public String getElementNumber() {
        return elementNumber;
    }


    /**
     * Returns 0 because no member is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.buildingName);
        dest.writeString(this.buildTime);
        dest.writeString(this.checkInTime);
        dest.writeString(this.pliesNumber);
        dest.writeString(this.elementNumber);
        dest.writeString(this.fitmentState);
        dest.writeString(this.fitmentStandardStr);
        dest.writeString(this.elevator);
        dest.writeString(this.family);
        // writeTypedList writes a null marker for a null list, so an absent houseInfoList comes
        // back as null rather than as an empty list.
        dest.writeTypedList(this.houseInfoList);
    }

    /**
     * Gson builds instances from JSON through this no-argument constructor.
     */
    public HouseInfo() {
    }

    /**
     * Reads the strings back in writeToParcel's order. Since every one of them is a String, a
     * mismatch would not fail; it would put values in the wrong fields.
     */
    public HouseInfo(Parcel in) {
        this.buildingName = in.readString();
        this.buildTime = in.readString();
        this.checkInTime = in.readString();
        this.pliesNumber = in.readString();
        this.elementNumber = in.readString();
        this.fitmentState = in.readString();
        this.fitmentStandardStr = in.readString();
        this.elevator = in.readString();
        this.family = in.readString();
        // HouseGroup.CREATOR rebuilds each group, and each group in turn rebuilds its units
        // through HouseUnit.CREATOR.
        this.houseInfoList = in.createTypedArrayList(HouseGroup.CREATOR);
    }

    /**
     * Android looks up this CREATOR to unparcel a HouseInfo; it only passes the parcel to the
     * Parcel constructor.
     */
    public static final Parcelable.Creator<HouseInfo> CREATOR = new Parcelable.Creator<HouseInfo>() {
        @Override
        public HouseInfo createFromParcel(Parcel source) {
            return new HouseInfo(source);
        }

        @Override
        public HouseInfo[] newArray(int size) {
            return new HouseInfo[size];
        }
    };

    /**
     * A keyed group: key is a string and value is the HouseUnit list under it. It parcels the key
     * first and then the units.
     */
    public static class HouseGroup implements Parcelable {
        @SerializedName("key")
        private String key;
        @SerializedName("value")
        private List<HouseUnit> value;

        public String getKey() {
            return key;
        }

        public List<HouseUnit> getValue() {
            return value;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.key);
            dest.writeTypedList(this.value);
        }

        public HouseGroup() {
        }

        public HouseGroup(Parcel in) {
            this.key = in.readString();
            this.value = in.createTypedArrayList(HouseUnit.CREATOR);
        }

        /**
         * Called by HouseInfo's createTypedArrayList to rebuild each group from the parcel.
         */
        public static final Parcelable.Creator<HouseGroup> CREATOR = new Parcelable.Creator<HouseGroup>() {
            @Override
            public HouseGroup createFromParcel(Parcel source) {
                return new HouseGroup(source);
            }

            @Override
            public HouseGroup[] newArray(int size) {
                return new HouseGroup[size];
            }
        };
        /**
         * A single unit with id, area, floor plan, model, orientation and average strings from the
         * JSON, plus unitName.
         */
        public static class HouseUnit implements Parcelable {
            @SerializedName("id")
            private String id;
            @SerializedName("area")
            private String area;
            @SerializedName("floorPlan")
            private String floorPlan;
            @SerializedName("model")
            private String model;
            @SerializedName("orientation")
            private String orientation;
            @SerializedName("average")
            private String average;
            /**
             * Has no SerializedName, so Gson matches it by the field name unitName. It is public,
             * can also be set through setUnitName, and travels in the parcel like the JSON fields.
             */
            public String unitName;

            public String getArea() {
                return area;
            }

            public String getFloorPlan() {
                return floorPlan;
            }

            public String getId() {
                return id;
            }

            public String getUnitName() {
                return unitName;
            }

            public String getModel() {
                return model;
            }

            public String getOrientation() {
                return orientation;
            }
            public void setUnitName(String unitName) {
                this.unitName = unitName;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {

                dest.writeString(this.unitName);
                dest.writeString(this.id);
                dest.writeString(this.floorPlan);
                dest.writeString(this.model);
                dest.writeString(this.area);
                dest.writeString(this.orientation);
                dest.writeString(this.average);
            }

            public HouseUnit() {
            }

            public HouseUnit(Parcel in) {
                this.unitName = in.readString();
                this.id = in.readString();
                this.floorPlan = in.readString();
                this.model = in.readString();
                this.area = in.readString();
                this.orientation = in.readString();
                this.average = in.readString();
            }

            /**
             * Called by HouseGroup's createTypedArrayList to rebuild each unit from the parcel.
             */
            public static final Parcelable.Creator<HouseUnit> CREATOR = new Parcelable.Creator<HouseUnit>() {
                @Override
                public HouseUnit createFromParcel(Parcel source) {
                    return new HouseUnit(source);
                }

                @Override
                public HouseUnit[] newArray(int size) {
                    return new HouseUnit[size];
                }
            };
        }
    }
}

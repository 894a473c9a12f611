/*
 * Describes a store as Gson reads it, with its name, address, image, type, creator, creation time
 * and date, and its clock-in status, flag and reward. Some getters expose the same fields under
 * the names the clock-in list uses.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class StoreInfo {

    @SerializedName("effective")
    private String effective;
    @SerializedName("img")
    private String img;
    /**
     * A long, unlike createDate, which is kept as the string sent; a missing key reads as 0.
     */
    @SerializedName("createTime")
    private long createTime;
    /**
     * Nested creator details mapped to CreatorInfo; null when the key is absent.
     */
    @SerializedName("createBy")
    private CreatorInfo createBy;
    @SerializedName("type")
    private String type;
    @SerializedName("address")
    private String address;
    @SerializedName("createDate")
    private String createDate;
    /**
     * Kept as a string, so any test on it is a text comparison.
     */
    @SerializedName("isMy")
    private String isMy;
    @SerializedName("storeName")
    private String storeName;
    @SerializedName("status")
    private String status;
    @SerializedName("flag")
    private String flag;
    /**
     * Nested reward mapped to Reward. It stays null when the key is absent, so reading its type or
     * value needs a null check.
     */
    @SerializedName("reward")
    private Reward reward;

    public String getAddress() {
        return address;
    }

    public CreatorInfo getCreateBy() {
        return createBy;
    }

    public String getCreateDate() {
        return createDate;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getEffective() {
        return effective;
    }

    public String getImg() {
        return img;
    }

    public String getIsMy() {
        return isMy;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getType() {
        return type;
    }


    /** The same as getStoreName, as the clock-in list names it. */
    public String getName() {
        return storeName;
    }

    /** "1" clocked in, "0" not yet. */
    public String getStatus() {
        return status;
    }

    /** "0" when a clock-in here earns the reward. */
    public String getFlag() {
        return flag;
    }

    public Reward getReward() {
        return reward;
    }

    /** The same as getCreateDate, as the clock-in list names it. */
    public String getTime() {
        return createDate;
    }

    /** What a clock-in earns: its type ("5", "8", "9") and value. */
    public static class Reward {
        @SerializedName("type")
        private String type;
        @SerializedName("value")
        private String value;

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The creator nested under createBy: an identity and a name, both strings.
     */
    public static class CreatorInfo {

        @SerializedName("identity")
        private String identity;
        @SerializedName("name")
        private String name;

        public String getIdentity() {
            return identity;
        }

        public String getName() {
            return name;
        }
    }
}

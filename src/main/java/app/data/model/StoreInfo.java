package app.data.model;

import com.google.gson.annotations.SerializedName;

public class StoreInfo {

    @SerializedName("effective")
    private String effective;
    @SerializedName("img")
    private String img;
    /**
     * createTime is a long while createDate is a String. A missing createTime reads as 0.
     */
    @SerializedName("createTime")
    private long createTime;
    /**
     * Nested object, null when "createBy" is absent.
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
     * A String, not a boolean; the text is kept as the JSON sends it.
     */
    @SerializedName("isMy")
    private String isMy;
    @SerializedName("storeName")
    private String storeName;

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


    /**
     * Static, so Gson needs no enclosing StoreInfo to build it.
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

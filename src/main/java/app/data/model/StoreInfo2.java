/*
 * Describes one store and its company as parsed by Gson, and adds a sortKey that callers set for
 * ordering, plus Parcelable support. compareTo orders stores by the sortKey's position in an
 * alphabet that runs A to Z and then #. The Parcel constructor and writeToParcel copy sixteen of
 * the string fields in one fixed order.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StoreInfo2 implements Comparable<StoreInfo2>, Parcelable {

    public static final Creator<StoreInfo2> CREATOR = new Creator<StoreInfo2>() {
        @Override
        public StoreInfo2 createFromParcel(Parcel parcel) {
            return new StoreInfo2(parcel);
        }

        @Override
        public StoreInfo2[] newArray(int i) {
            return new StoreInfo2[i];
        }
    };
    @SerializedName("companyId")
    private String companyId;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("storeId")
    private String storeId;
    @SerializedName("attacheName")
    private String attacheName;
    @SerializedName("shopownerPhone")
    private String shopownerPhone;
    @SerializedName("storeName")
    private String storeName;
    @SerializedName("shopownerName")
    private String shopownerName;
    @SerializedName("companyAddress")
    private String companyAddress;
    @SerializedName("agentNum")
    private String agentNum;
    @SerializedName("attachePhone")
    private String attachePhone;
    @SerializedName("isMy")
    private String mine; //是否成员
    @SerializedName("attacheIdentity")
    private String attacheIdentity;
    @SerializedName("status")
    private String status;
    @SerializedName("inviteCode")
    private String inviteCode;
    @SerializedName("nationalLogo")
    private String nationalLogo;
    @SerializedName("storeNum")
    private String storeNum;
    @SerializedName("state")
    private String state;
    @SerializedName("storeIdCode")
    private String storeIdCode;

    /**
     * Has no annotation, so Gson fills it only from a sortKey key, and it is not parcelled; set it
     * with setSortKey before sorting, since compareTo passes it to indexOf, which throws
     * NullPointerException on null.
     */
    public String sortKey;

    /**
     * Reads fields in exactly the order writeToParcel writes them; inviteCode, nationalLogo and
     * sortKey are not in the stream, so they are null on an object rebuilt here.
     */
    public StoreInfo2(Parcel parcel) {
        companyId = parcel.readString();
        companyName = parcel.readString();
        storeId = parcel.readString();
        storeName = parcel.readString();
        shopownerName = parcel.readString();
        shopownerPhone = parcel.readString();
        agentNum = parcel.readString();
        status = parcel.readString();
        mine = parcel.readString();
        state = parcel.readString();
        attacheIdentity = parcel.readString();
        attacheName = parcel.readString();
        attachePhone = parcel.readString();
        storeNum = parcel.readString();
        companyAddress = parcel.readString();
        storeIdCode = parcel.readString();
    }

    /**
     * Returns this key's index minus the other's in the alphabet string, giving ascending order
     * with # last. Example: this B (1) against other A (0) gives 1, so B sorts after A, and # is
     * 26. A key not in the string gets -1 and sorts before A; a multi-letter key is found as a
     * substring, so AB ranks like A.
     */
    @Override
    public int compareTo(StoreInfo2 o) {
        int a = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(o.sortKey);
        int b = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(sortKey);
        return b - a;
    }

    public String getAgentNum() {
        return agentNum;
    }

    public String getAttacheIdentity() {
        return attacheIdentity;
    }

    public String getAttacheName() {
        return attacheName;
    }

    public String getAttachePhone() {
        return attachePhone;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public String getMine() {
        return mine;
    }

    public String getNationalLogo() {
        return nationalLogo;
    }

    public String getShopownerName() {
        return shopownerName;
    }

    public String getShopownerPhone() {
        return shopownerPhone;
    }

    public String getStatus() {
        return status;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public String getSortKey() {
        return sortKey;
    }

    public void setSortKey(String sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Changing this order or adding a field needs the same change in the Parcel constructor, or
     * every later field is read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(companyId);
        parcel.writeString(companyName);
        parcel.writeString(storeId);
        parcel.writeString(storeName);
        parcel.writeString(shopownerName);
        parcel.writeString(shopownerPhone);
        parcel.writeString(agentNum);
        parcel.writeString(status);
        parcel.writeString(mine);
        parcel.writeString(state);
        parcel.writeString(attacheIdentity);
        parcel.writeString(attacheName);
        parcel.writeString(attachePhone);
        parcel.writeString(storeNum);
        parcel.writeString(companyAddress);
        parcel.writeString(storeIdCode);
    }

}

/*
 * Holds one red bag use record: its project, customer, amounts, claim date and the customers who
 * assisted. It can travel between Android components as a Parcelable. Gson fills it through the
 * no-argument constructor, while the Parcel constructor rebuilds it from the exact sequence
 * writeToParcel writes. The nested AssistCustomer follows the same pattern and is written as a
 * typed list inside the outer record.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RedBagUseRecord implements Parcelable {
    @SerializedName("redbagUseId")
    private String redbagUseId;

    @SerializedName("customerImg")
    private String customerImg;

    @SerializedName("webshopId")
    private String webshopId;

    @SerializedName("projectId")
    private String projectId;

    @SerializedName("searchName")
    private String searchName;

    @SerializedName("projectName")
    private String projectName;

    @SerializedName("customerName")
    private String customerName;

    @SerializedName("denomination")
    private String denomination;

    @SerializedName("randomMoney")
    private String randomMoney;

    @SerializedName("claimDate")
    private String claimDate;

    /**
     * Gson builds the list with AssistCustomer elements; a missing key leaves it null, and the
     * parcel path carries that null through as null.
     */
    @SerializedName("assistList")
    private ArrayList<AssistCustomer> assistList;

    /**
     * Gson uses this constructor to create the instance before it sets fields from the JSON.
     */
    public RedBagUseRecord() {
    }

    public String getClaimDate() {
        return claimDate;
    }

    public String getCustomerImg() {
        return customerImg;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getDenomination() {
        return denomination;
    }

    public ArrayList<AssistCustomer> getAssistList() {
        return assistList;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild records from a Parcel;
     * renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<RedBagUseRecord> CREATOR = new Parcelable.Creator<RedBagUseRecord>() {
        @Override
        public RedBagUseRecord createFromParcel(Parcel in) {
            return new RedBagUseRecord(in);
        }

        @Override
        public RedBagUseRecord[] newArray(int size) {
            return new RedBagUseRecord[size];
        }
    };

    /**
     * Returns 0 because the record holds only strings and a typed list, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes ten strings and then the assist list in a fixed order. The Parcel constructor must
     * read them back in exactly this order, so a new field has to be added at the same position in
     * both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(redbagUseId);
        dest.writeString(customerImg);
        dest.writeString(webshopId);
        dest.writeString(projectId);
        dest.writeString(searchName);
        dest.writeString(projectName);
        dest.writeString(customerName);
        dest.writeString(denomination);
        dest.writeString(randomMoney);
        dest.writeString(claimDate);
        // Writes the size followed by each AssistCustomer through its own writeToParcel, or -1 for
        // a null list.
        dest.writeTypedList(assistList);
    }

    /**
     * Mirrors writeToParcel step by step; a mismatch would shift every later value into the wrong
     * field.
     */
    public RedBagUseRecord(Parcel in) {
        redbagUseId = in.readString();
        customerImg = in.readString();
        webshopId = in.readString();
        projectId = in.readString();
        searchName = in.readString();
        projectName = in.readString();
        customerName = in.readString();
        denomination = in.readString();
        randomMoney = in.readString();
        claimDate = in.readString();
        // Uses AssistCustomer.CREATOR to rebuild each element; the result is an ArrayList, or null
        // if null was written.
        assistList = in.createTypedArrayList(AssistCustomer.CREATOR);
    }

    /**
     * One assisting customer inside the assist list. It is parcelable on its own so that it can be
     * written as a typed list.
     */
    public static class AssistCustomer implements Parcelable {
        @SerializedName("id")
        private String id;

        @SerializedName("createDate")
        private String createDate;

        @SerializedName("assistCustomerId")
        private String assistCustomerId;

        @SerializedName("assistName")
        private String assistName;

        @SerializedName("customerImg")
        private String customerImg;

        @SerializedName("phone")
        private String phone;

        @SerializedName("redbagUseId")
        private String redbagUseId;

        @SerializedName("cusOpenId")
        private String cusOpenId;

        @SerializedName("cusToken")
        private String cusToken;

        @SerializedName("customerId")
        private String customerId;

        public AssistCustomer() {
        }

        public String getAssistName() {
            return assistName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCustomerImg() {
            return customerImg;
        }

        public static final Creator<AssistCustomer> CREATOR = new Creator<AssistCustomer>() {
            @Override
            public AssistCustomer createFromParcel(Parcel in) {
                return new AssistCustomer(in);
            }

            @Override
            public AssistCustomer[] newArray(int size) {
                return new AssistCustomer[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order here differs from the field declarations: redbagUseId comes before
         * assistCustomerId, and cusToken before cusOpenId. The Parcel constructor follows this
         * same order, which is what keeps the values in their fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(createDate);
            dest.writeString(redbagUseId);
            dest.writeString(assistCustomerId);
            dest.writeString(assistName);
            dest.writeString(customerImg);
            dest.writeString(phone);
            dest.writeString(cusToken);
            dest.writeString(cusOpenId);
            dest.writeString(customerId);
        }

        public AssistCustomer(Parcel in) {
            id = in.readString();
            createDate = in.readString();
            redbagUseId = in.readString();
            assistCustomerId = in.readString();
            assistName = in.readString();
            customerImg = in.readString();
            phone = in.readString();
            cusToken = in.readString();
            cusOpenId = in.readString();
            customerId = in.readString();
        }
    }
}

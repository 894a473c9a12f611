/*
 * Parses a customer detail response: 'infoData' fills one CustomerInfo and 'listData' fills the
 * projects linked to that customer, each with its status and attachments. ProjectStatus and its
 * nested Attachment can also travel through an Android Parcel; ProjectStatus writes its seven
 * strings and then hands its attachment list to Attachment's own parcel code. CustomerInfo is not
 * parcelable and holds JSON values plus a public selected flag with a getter and setter.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CustomerResponse {

    @SerializedName("infoData")
    private CustomerInfo customerInfo;

    /**
     * Declared as ArrayList, the type Bundle's putParcelableArrayList takes, and ProjectStatus is
     * Parcelable, so this list fits that call as it is.
     */
    @SerializedName("listData")
    private ArrayList<ProjectStatus> projects;

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }

    public ArrayList<ProjectStatus> getProjects() {
        return projects;
    }

    /**
     * Built two ways: Gson fills it from JSON through the no-argument constructor, and the Parcel
     * constructor restores it after a transfer.
     */
    public static class ProjectStatus implements Parcelable {

        @SerializedName("projectId")
        private String projectId;

        @SerializedName("projectName")
        private String projectName;

        /**
         * Gson fills this from 'attacheList'; in a parcel it is written as a typed list, and a
         * null list comes back as null.
         */
        @SerializedName("attacheList")
        private List<Attachment> attachments;

        @SerializedName("status")
        private String status;

        @SerializedName("statusName")
        private String statusName;

        @SerializedName("statusColor")
        private String statusColor;

        @SerializedName("preparationId")
        private String preparationId;

        /**
         * 'protectDay' is kept as text; any day arithmetic needs parsing first.
         */
        @SerializedName("protectDay")
        private String protectDay;

        /**
         * Gson can use this no-argument constructor; without it the Parcel constructor would be
         * the only one.
         */
        public ProjectStatus() {

        }

        /**
         * The read order matches writeToParcel: seven strings, then the attachment list. Both sides
         * must change together.
         */
        public ProjectStatus(Parcel in) {
            projectId = in.readString();
            projectName = in.readString();
            statusName = in.readString();
            statusColor = in.readString();
            preparationId = in.readString();
            protectDay = in.readString();
            status = in.readString();
            // createTypedArrayList builds each element through Attachment.CREATOR, matching
            // writeTypedList on the write side.
            attachments = in.createTypedArrayList(Attachment.CREATOR);
        }

        public List<Attachment> getAttachments() {
            return attachments;
        }

        public String getPreparationId() {
            return preparationId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getProtectDay() {
            return protectDay;
        }

        public String getStatus() {
            return status;
        }

        public String getStatusColor() {
            return statusColor;
        }

        public String getStatusName() {
            return statusName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(projectId);
            dest.writeString(projectName);
            dest.writeString(statusName);
            dest.writeString(statusColor);
            dest.writeString(preparationId);
            dest.writeString(protectDay);
            dest.writeString(status);
            // Writes the list size, then each attachment through its own writeToParcel, which is
            // one string.
            dest.writeTypedList(attachments);
        }

        public static final Creator<ProjectStatus> CREATOR = new Creator<ProjectStatus>() {
            @Override
            public ProjectStatus createFromParcel(Parcel in) {
                return new ProjectStatus(in);
            }

            @Override
            public ProjectStatus[] newArray(int size) {
                return new ProjectStatus[size];
            }
        };
    }

    /**
     * Holds one attachment name; its parcel form is that single string.
     */
    public static class Attachment implements Parcelable {

        @SerializedName("name")
        private String name;

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
        }

        public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
            @Override
            public Attachment createFromParcel(Parcel in) {
                return new Attachment(in);
            }

            @Override
            public Attachment[] newArray(int size) {
                return new Attachment[size];
            }
        };

        /**
         * Reads the one string that writeToParcel wrote.
         */
        public Attachment(Parcel in) {
            name = in.readString();
        }

        /**
         * No-argument constructor for Gson; name stays null until JSON sets it.
         */
        public Attachment() {

        }
    }

    /**
     * Every JSON value here is a string, including prices, counts and flags such as 'hasDecision',
     * so comparisons and arithmetic need parsing first and any of them may be null when its key is
     * missing.
     */
    public static class CustomerInfo {

        @SerializedName("id")
        private String id;

        @SerializedName("gender")
        private String gender;

        @SerializedName("intentionArea")
        private String intentionArea;

        @SerializedName("phone")
        private String phone;

        @SerializedName("customerName")
        private String customerName;

        /**
         * Contacts come in three numbered pairs, 'contacts1' with 'contactsPhone1' and so on; each
         * is its own field, not a list, so a fourth contact would need new fields and getters.
         */
        @SerializedName("contactsPhone1")
        private String contactPhone1;

        @SerializedName("contactsPhone2")
        private String contactPhone2;

        @SerializedName("contactsPhone3")
        private String contactPhone3;

        @SerializedName("contacts1")
        private String contact1;

        @SerializedName("contacts2")
        private String contact2;

        @SerializedName("contacts3")
        private String contact3;

        @SerializedName("customerOccupation")
        private String customerOccupation;

        @SerializedName("customerFocus")
        private String customerFocus;

        @SerializedName("hasDecision")
        private String hasDecision;

        @SerializedName("selectedBroker")
        private String selectedBroker;

        @SerializedName("resistance")
        private String resistance;

        @SerializedName("objective")
        private String objective;

        @SerializedName("wechatData")
        private String wechatData;

        @SerializedName("customerImg")
        private String customerImg;

        @SerializedName("letter")
        private String letter;

        @SerializedName("name")
        private String name;

        @SerializedName("customerCity")
        private String customerCity;

        /**
         * Several choices arrive twice, as a code field and a separate 'Str' field; each is read
         * from its own key and nothing here derives one from the other.
         */
        @SerializedName("customerClass")
        private String customerClass;

        @SerializedName("customerClassStr")
        private String customerClassStr;

        @SerializedName("intentionApartment")
        private String intentionApartment;

        @SerializedName("intentionApartmentStr")
        private String intentionApartmentStr;

        @SerializedName("intentionFitment")
        private String intentionFitment;

        @SerializedName("intentionFitmentStr")
        private String intentionFitmentStr;

        @SerializedName("buyingCity")
        private String buyingCity;

        @SerializedName("intentionType")
        private String intentionType;

        @SerializedName("intentionTypeStr")
        private String intentionTypeStr;

        @SerializedName("intentionalBuilding")
        private String intentionalBuilding;

        @SerializedName("paymentMethod")
        private String paymentMethod;

        /**
         * Price bounds are strings; a range check must parse both, and either may be null.
         */
        @SerializedName("priceMin")
        private String priceMin;

        @SerializedName("priceMax")
        private String priceMax;

        @SerializedName("intentionHouse")
        private String intentionHouse;

        @SerializedName("intentionHouseStr")
        private String intentionHouseStr;

        @SerializedName("token")
        private String token;

        @SerializedName("companyId")
        private String companyId;

        @SerializedName("companyName")
        private String companyName;

        @SerializedName("way")
        private String way;

        @SerializedName("type")
        private String type;

        @SerializedName("tradeNum")
        private String tradeNum;

        @SerializedName("reportNum")
        private String reportNum;

        @SerializedName("openId")
        private String openId;

        @SerializedName("searchName")
        private String searchName;

        @SerializedName("intentionAreaStr")
        private String intentionAreaStr;

        /**
         * Starts false, the boolean default; setSelected changes it in place on this shared
         * object, so every holder of the same instance sees the new value.
         */
        public boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getWay() {
            return way;
        }

        public String getBuyingCity() {
            return buyingCity;
        }

        public String getContactPhone1() {
            return contactPhone1;
        }

        public String getContactPhone2() {
            return contactPhone2;
        }

        public String getContactPhone3() {
            return contactPhone3;
        }

        public String getCustomerCity() {
            return customerCity;
        }

        public String getCustomerClass() {
            return customerClass;
        }

        public String getCustomerFocus() {
            return customerFocus;
        }

        public String getCustomerImg() {
            return customerImg;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerOccupation() {
            return customerOccupation;
        }

        public String getGender() {
            return gender;
        }

        public String getHasDecision() {
            return hasDecision;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns the 'Str' value; getIntentionApartment returns the separate code value, and the
         * two may differ.
         */
        public String getIntentionApartmentStr() {
            return intentionApartmentStr;
        }

        public String getIntentionApartment() {
            return intentionApartment;
        }

        public String getIntentionArea() {
            return intentionArea;
        }

        public String getIntentionAreaStr() {
            return intentionAreaStr;
        }

        public String getIntentionFitment() {
            return intentionFitment;
        }

        public String getIntentionFitmentStr() {
            return intentionFitmentStr;
        }

        public String getIntentionType() {
            return intentionType;
        }

        public String getIntentionTypeStr() {
            return intentionTypeStr;
        }

        public String getIntentionalBuilding() {
            return intentionalBuilding;
        }

        public String getName() {
            return name;
        }

        public String getObjective() {
            return objective;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getPriceMax() {
            return priceMax;
        }

        public String getPriceMin() {
            return priceMin;
        }

        public String getResistance() {
            return resistance;
        }
    }
}

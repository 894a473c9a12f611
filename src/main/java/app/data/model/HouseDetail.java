/*
 * Carries the detail of one house layout as Gson reads it: the estate it belongs to, title and
 * text, layout counts, area, orientation, sale status, slide images, and a set of price and loan
 * figures. Almost every value is kept as the raw string the server sends; productType is the only
 * int, and estate maps to the nested EstateInfo.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HouseDetail {

    @SerializedName("estate")
    private EstateInfo estate;

    @SerializedName("title")
    private String title;

    @SerializedName("text")
    private String text;

    /**
     * Holds the text of the isText key as sent; nothing here turns it into a boolean.
     */
    @SerializedName("isText")
    private String isText;

    /**
     * An int field, so a missing key leaves it at 0.
     */
    @SerializedName("productType")
    private int productType;

    @SerializedName("familyArea")
    private String familyArea;

    @SerializedName("floorPlan")
    private String floorPlan;

    /**
     * Stays null when the key is missing; the getter returns this same list, so changes made
     * through it show up here.
     */
    @SerializedName("familySlideImgList")
    private ArrayList<String> familySlideImgList;

    @SerializedName("saleStatus")
    private String saleStatus;

    @SerializedName("familyOrientation")
    private String familyOrientation;

    /**
     * Read from the JSON key getHouseRate, not houseRate, so changing the annotation breaks the
     * mapping.
     */
    @SerializedName("getHouseRate")
    private String houseRate;

    @SerializedName("room")
    private String room;

    @SerializedName("hall")
    private String hall;

    @SerializedName("toilet")
    private String toilet;

    @SerializedName("total")
    private String total;

    @SerializedName("average")
    private String average;

    @SerializedName("build")
    private String build;

    /**
     * The monthly, downpayment, years, percentage, loan and interest values are all strings; any
     * arithmetic on them needs parsing first.
     */
    @SerializedName("monthly")
    private String monthly;

    @SerializedName("downpayment")
    private String downpayment;

    @SerializedName("years")
    private String years;

    @SerializedName("percentage")
    private String percentage;

    @SerializedName("loan")
    private String loan;

    @SerializedName("interest")
    private String interest;

    public String getFamilyArea() {
        return familyArea;
    }

    public String getRoom() {
        return room;
    }

    public String getBuild() {
        return build;
    }

    public String getText() {
        return text;
    }

    public String getFloorPlan() {
        return floorPlan;
    }

    public String getDownpayment() {
        return downpayment;
    }

    public String getInterest() {
        return interest;
    }

    public String getIsText() {
        return isText;
    }

    public String getHall() {
        return hall;
    }

    public String getLoan() {
        return loan;
    }

    public String getPercentage() {
        return percentage;
    }

    public String getMonthly() {
        return monthly;
    }

    public String getFamilyOrientation() {
        return familyOrientation;
    }

    public String getHouseRate() {
        return houseRate;
    }

    public String getAverage() {
        return average;
    }

    public EstateInfo getEstate() {
        return estate;
    }

    public String getToilet() {
        return toilet;
    }

    public String getSaleStatus() {
        return saleStatus;
    }

    public String getTitle() {
        return title;
    }

    public String getTotal() {
        return total;
    }

    public int getProductType() {
        return productType;
    }

    public ArrayList<String> getFamilySlideImgList() {
        return familySlideImgList;
    }

    public String getYears() {
        return years;
    }

    /**
     * Estate data nested under the estate key: address, location and estate name, all strings.
     */
    public static class EstateInfo {

        @SerializedName("address")
        private String address;

        @SerializedName("location")
        private String location;

        @SerializedName("estateName")
        private String estateName;

        public String getAddress() {
            return address;
        }

        public String getLocation() {
            return location;
        }

        public String getEstateName() {
            return estateName;
        }
    }
}

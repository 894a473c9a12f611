/*
 * Unpacks a trade detail response into three parts: a list of key and value pairs for display, a
 * set of ids under comesBackData, and a trade record. Gson reads that record from either
 * ffServerEarnestMoney or ffServerTrade, so the same TradeRecord class serves both response
 * shapes. The record in turn nests a CommissionInfo.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TradeDetailWrapper {

    /**
     * Each entry is a key and a value string, kept in the order of the JSON array.
     */
    @SerializedName("showData")
    private List<KeyValuePair> showData;

    @SerializedName("comesBackData")
    private TradeIds comesBackData;

    /**
     * Filled from whichever of the two keys appears; if both appear, the one read last wins. The
     * getter name follows the field, not the key.
     */
    @SerializedName(value = "ffServerEarnestMoney", alternate = "ffServerTrade")
    private TradeRecord earnestMoney;

    /**
     * Gson uses this no-argument constructor before setting fields.
     */
    public TradeDetailWrapper() {
    }

    public TradeIds getComesBackData() {
        return comesBackData;
    }

    public TradeRecord getEarnestMoney() {
        return earnestMoney;
    }

    public List<KeyValuePair> getShowData() {
        return showData;
    }

    /**
     * Ids returned under comesBackData: customer, project, economic and preparation, all strings.
     */
    public static class TradeIds {

        @SerializedName("customerId")
        private String customerId;
        @SerializedName("projectId")
        private String projectId;
        @SerializedName("economicId")
        private String economicId;
        @SerializedName("preparationId")
        private String preparationId;

        public String getCustomerId() {
            return customerId;
        }

        public String getEconomicId() {
            return economicId;
        }

        public String getPreparationId() {
            return preparationId;
        }

        public String getProjectId() {
            return projectId;
        }
    }

    /**
     * One display row; both key and value are strings, and either stays null if missing.
     */
    public static class KeyValuePair {
        @SerializedName("key")
        private String key;

        @SerializedName("value")
        private String value;

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * The trade itself: room, buyer details, product type, prices, area, payment method, date,
     * image and commission. Every value except commission is a string, so prices and area need
     * parsing before any arithmetic.
     */
    public static class TradeRecord {

        @SerializedName("roomNumber")
        private String roomNumber;
        @SerializedName("phone")
        private String phone;
        @SerializedName("relation")
        private String relation;
        @SerializedName("gender")
        private String gender;
        @SerializedName("apartment")
        private String apartment;
        @SerializedName("tradeImg")
        private String tradeImg;
        @SerializedName("idNumber")
        private String idNumber;
        @SerializedName("procuctType")
        private String procuctType;
        /**
         * totalPrice and price are separate string fields; nothing here derives one from the
         * other.
         */
        @SerializedName("totalPrice")
        private String totalPrice;
        @SerializedName("area")
        private String area;
        /**
         * Nested object mapped to CommissionInfo; null when the key is missing.
         */
        @SerializedName("commission")
        private CommissionInfo commission;
        @SerializedName("price")
        private String price;
        @SerializedName("paymentMethod")
        private String paymentMethod;
        @SerializedName("tradeDate")
        private String tradeDate;
        @SerializedName("fullName")
        private String fullName;
        @SerializedName("customerId")
        private String customerId;

        public String getApartment() {
            return apartment;
        }

        public String getArea() {
            return area;
        }

        public CommissionInfo getCommission() {
            return commission;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getGender() {
            return gender;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public String getPhone() {
            return phone;
        }

        public String getPrice() {
            return price;
        }

        public String getProcuctType() {
            return procuctType;
        }

        public String getRelation() {
            return relation;
        }

        public String getRoomNumber() {
            return roomNumber;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getTradeDate() {
            return tradeDate;
        }

        public String getTradeImg() {
            return tradeImg;
        }


        /**
         * Commission details nested in a trade record: an id and a commissionFormat string.
         */
        public static class CommissionInfo {

            @SerializedName("id")
            private String id;
            @SerializedName("commissionFormat")
            private String commissionFormat;

            public String getCommissionFormat() {
                return commissionFormat;
            }

            public String getId() {
                return id;
            }
        }
    }
}

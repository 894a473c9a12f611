/*
 * Gson model for a response envelope: data holds a RedbagDetail, and message and messageCode carry
 * the server's text and code. RedbagDetail is a flat set of strings: activity type, use id,
 * required number, redbag class, state, show money, and activity start and end. Every field of
 * RedbagDetail has a getter except redbagClass.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class RedbagResponse {

    /**
     * Null when the JSON has no data key or its value is null.
     */
    public RedbagDetail getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageCode() {
        return messageCode;
    }

    @SerializedName("data")
    private RedbagDetail data;

    @SerializedName("message")
    private String message;

    @SerializedName("messageCode")
    private String messageCode;



    /**
     * Detail object nested under data. All of its values, including the start and end dates and
     * showMoney, remain strings.
     */
    public static class RedbagDetail{

        public String getActivityType() {
            return activityType;
        }

        public String getRedbagActivityEnd() {
            return redbagActivityEnd;
        }

        public String getRedbagActivityStart() {
            return redbagActivityStart;
        }

        public String getRedbagUseId() {
            return redbagUseId;
        }

        public String getRequiredNum() {
            return requiredNum;
        }

        public String getShowMoney() {
            return showMoney;
        }

        /**
         * Returns state exactly as sent; this class gives no meaning to its values.
         */
        public String getState() {
            return this.state;
        }

        @SerializedName("activityType")
        private String activityType;
        @SerializedName("redbagUseId")
        private String redbagUseId;
        @SerializedName("requiredNum")
        private String requiredNum;
        @SerializedName("redbagClass")
        private String redbagClass;
        @SerializedName("state")
        private String state;
        @SerializedName("showMoney")
        private String showMoney;
        @SerializedName("redbagActivityStart")
        private String redbagActivityStart;
        @SerializedName("redbagActivityEnd")
        private String redbagActivityEnd;
    }
}

/*
 * Gson model for a JSON object whose listData array becomes a list of ActivityItem entries, each
 * read through getters only. Nothing is computed here: every field keeps the raw string or number
 * from the payload, and callers read it after Gson has filled the object.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ActivityList {

    /**
     * Returns the parsed list itself, not a copy; it is null when listData is absent from the
     * JSON.
     */
    public List<ActivityItem> getListData() {
        return listData;
    }

    @SerializedName("listData")
    private List<ActivityItem> listData;

    /**
     * One entry of listData. Every field except activityNum stays a string, so values such as
     * endDate and lessNum have to be parsed by the caller, which must also allow for null.
     */
    public static class ActivityItem {
        public String getId() {
            return id;
        }

        public String getInvalidState() {
            return invalidState;
        }

        public String getEndDate() {
            return endDate;
        }

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("type")
        private String type;
        @SerializedName("denominations")
        private String denominations;
        @SerializedName("endDate")
        private String endDate;
        /**
         * activityNum is a primitive int, so a missing or null value in the JSON leaves it at 0
         * rather than null.
         */
        @SerializedName("activityNum")
        private int activityNum;

        public String getShareImg() {
            return shareImg;
        }

        @SerializedName("state")
        private String state;
        @SerializedName("shareImg")
        private String shareImg;

        public String getLessNum() {
            return lessNum;
        }

        @SerializedName("lessNum")
        private String lessNum;
        @SerializedName("invalidState")
        private String invalidState;

        public String getName() {
            return name;
        }

        public String getDenominations() {
            return denominations;
        }

        public int getActivityNum() {
            return activityNum;
        }

        public String getState() {
            return state;
        }

        public String getType() {
            return type;
        }
    }
}

/*
 * Parses a reply whose listData object carries three tallies, today, week and all, each kept as a
 * String. getListData returns null if the JSON lacks listData, so check it before reading the
 * nested getters.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class CountResponse {

    @SerializedName("listData")
    private CountSummary listData;

    public CountSummary getListData() {
        return listData;
    }

    public static class CountSummary {
        @SerializedName("today")
        private String today;

        @SerializedName("week")
        private String week;

        @SerializedName("all")
        private String all;

        public String getToday() {
            return today;
        }

        public String getAll() {
            return all;
        }

        public String getWeek() {
            return week;
        }
    }
}

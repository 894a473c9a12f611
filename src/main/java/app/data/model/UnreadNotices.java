/*
 * Holds an unread total and a list of unread notice entries, each with content, type, a numeric
 * date and a count.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UnreadNotices {

    /**
     * An int read directly from totalUnread; nothing here sums the counts of the entries to
     * produce it.
     */
    @SerializedName("totalUnread")
    private int totalUnread;
    @SerializedName("data")
    private List<UnreadNotice> data;

    public List<UnreadNotice> getData() {
        return data;
    }

    public int getTotalUnread() {
        return totalUnread;
    }

    public static class UnreadNotice {

        @SerializedName("content")
        private String content;
        @SerializedName("type")
        private int type;
        /**
         * Read as a long, unlike the string dates in the other models; a missing key reads as 0.
         */
        @SerializedName("date")
        private long date;
        @SerializedName("count")
        private int count;

        public String getContent() {
            return content;
        }

        public int getCount() {
            return count;
        }

        public long getDate() {
            return date;
        }

        public int getType() {
            return type;
        }
    }
}

/*
 * Gson reads the list under the key messageCount, which getMessageCount returns; each MessageItem
 * maps name and value, but only value has a getter.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageList {

    @SerializedName("messageCount")
    private List<MessageItem> messages;

    public List<MessageItem> getMessageCount() {
        return messages;
    }

    public static class MessageItem {

        @SerializedName("name")
        private String name;

        @SerializedName("value")
        private String value;

        public String getValue() {
            return value;
        }
    }
}

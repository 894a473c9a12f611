/*
 * Maps a response whose assistList key holds an array of records, each turned by Gson into an
 * AssistRecord with an image, name, phone, creation date and customer id.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssistListResult {

    /**
     * Stays null when the key is missing from the JSON, so callers iterating it need a null check.
     */
    @SerializedName("assistList")
    private List<AssistRecord> assistList;

    public List<AssistRecord> getAssistList() {
        return assistList;
    }

    /**
     * One entry of the list; every value, the date included, is kept as the raw string.
     */
    public static class AssistRecord {

        @SerializedName("customerImg")
        private String customerImg;
        @SerializedName("assistName")
        private String assistName;
        @SerializedName("phone")
        private String phone;
        @SerializedName("createDate")
        private String createDate;
        @SerializedName("customerId")
        private String customerId;

        public String getCustomerId() {
            return customerId;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getCustomerImg() {
            return customerImg;
        }

        public String getAssistName() {
            return assistName;
        }

        public String getPhone() {
            return phone;
        }
    }
}

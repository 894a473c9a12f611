/*
 * Parses a reply whose listData array holds RedbagItem entries. Each item carries a customer name
 * and image, a denomination, a claim date, a use state, a required count and a nested list of
 * assist entries. All scalar values are Strings, including denomination and requiredNum, so
 * callers parse them before any arithmetic.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedbagListResponse {

    /**
     * Null when listData is absent; otherwise Gson fills an ArrayList with one RedbagItem per
     * array element.
     */
    @SerializedName("listData")
    private List<RedbagItem> listData;


    public List<RedbagItem> getListData() {
        return listData;
    }

    public static class RedbagItem {

        @SerializedName("customerName")
        private String customerName;
        @SerializedName("customerImg")
        private String customerImg;
        @SerializedName("denomination")
        private String denomination;
        @SerializedName("claimDate")
        private String claimDate;

        @SerializedName("redbagUseState")
        private String redbagUseState;

        @SerializedName("requiredNum")
        private String requiredNum;

        /**
         * Null when absent. Its size comes straight from the JSON, and nothing here relates it to
         * requiredNum.
         */
        @SerializedName("assistList")
        private List<AssistItem> assistList;


        public List<AssistItem> getAssistList() {
            return assistList;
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

        public String getRedbagUseState() {
            return redbagUseState;
        }

        public String getRequiredNum() {
            return requiredNum;
        }

        /**
         * Binds twelve String keys, two of which, assistName and customerImg, are exposed through
         * getters. It is static, so Gson can create it without an enclosing RedbagItem instance.
         */
        public static class AssistItem {
            @SerializedName("id")
            private String id;
            @SerializedName("remarks")
            private String remarks;
            @SerializedName("createBy")
            private String createBy;
            @SerializedName("createDate")
            private String createDate;
            @SerializedName("updateBy")
            private String updateBy;
            @SerializedName("updateDate")
            private String updateDate;
            @SerializedName("filterField")
            private String filterField;
            @SerializedName("redbagUseId")
            private String redbagUseId;
            @SerializedName("assistCustomerId")
            private String assistCustomerId;

            @SerializedName("cityCompany")
            private String cityCompany;

            @SerializedName("assistName")
            private String assistName;

            @SerializedName("customerImg")
            private String customerImg;


            public String getAssistName() {
                return assistName;
            }

            public String getCustomerImg() {
                return customerImg;
            }
        }
    }
}

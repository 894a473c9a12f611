/*
 * Parses one order's detail into a flat InfoData block, a list of name and phone contacts, a menu
 * list, and four InfoItem lists under report, visit, earnest and trade. Gson builds each nested
 * class from the JSON object or array under the matching key. A list whose key is absent stays
 * null rather than empty. A checked flag without an annotation can be set by callers after
 * parsing.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderDetail {

    @SerializedName("infoData")
    private InfoData infoData;

    /**
     * When present, each list is filled by Gson as an ArrayList, and its elements may be null if
     * the JSON array holds null.
     */
    @SerializedName("attacheList")
    private List<Contact> attacheList;

    @SerializedName("menuData")
    private List<MenuItem> menuData;

    @SerializedName("report")
    private List<InfoItem> report;

    @SerializedName("visit")
    private List<InfoItem> visit;

    @SerializedName("earnest")
    private List<InfoItem> earnest;

    @SerializedName("trade")
    private List<InfoItem> trade;

    /**
     * Kept as a String; nothing here turns it into a boolean or a date.
     */
    @SerializedName("invalid")
    private String invalid;

    @SerializedName("withdrawalTime")
    private String withdrawalTime;

    @SerializedName("chargebackTime")
    private String chargebackTime;

    /**
     * Not annotated, so Gson binds it under the key "checked" if present and otherwise leaves it
     * false. It is public and also reachable through the setter.
     */
    public boolean checked;

    /**
     * Getters hand back the lists Gson built, not copies, so changes made through them alter this
     * object.
     */
    public List<Contact> getAttacheList() {
        return attacheList;
    }

    public InfoData getInfoData() {
        return infoData;
    }

    public List<InfoItem> getEarnest() {
        return earnest;
    }

    public String getInvalid() {
        return invalid;
    }

    public List<MenuItem> getMenuData() {
        return menuData;
    }

    public List<InfoItem> getReport() {
        return report;
    }

    public List<InfoItem> getTrade() {
        return trade;
    }

    public List<InfoItem> getVisit() {
        return visit;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Every field here is a String, including dates, flags such as isRead and values such as
     * protectDay. Callers parse them as needed and must expect null for any absent key.
     */
    public static class InfoData {
        @SerializedName("tradeStatusStr")
        private String tradeStatusStr;
        @SerializedName("earnestStatusStr")
        private String earnestStatusStr;
        @SerializedName("visitStatusStr")
        private String visitStatusStr;
        @SerializedName("auditStatusStr")
        private String auditStatusStr;
        @SerializedName("date")
        private String date;
        @SerializedName("agentId")
        private String agentId;
        @SerializedName("customerImg")
        private String customerImg;
        @SerializedName("idCard")
        private String idCard;
        /**
         * oriCustomerPhone and customerPhone are separate keys, each with its own getter; nothing
         * here derives one from the other.
         */
        @SerializedName("oriCustomerPhone")
        private String oriCustomerPhone;
        @SerializedName("projectType")
        private String projectType;
        @SerializedName("isRead")
        private String isRead;
        @SerializedName("agentName")
        private String agentName;
        @SerializedName("userId")
        private String userId;
        @SerializedName("userName")
        private String userName;
        @SerializedName("userPhone")
        private String userPhone;
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("storeName")
        private String storeName;
        @SerializedName("customerName")
        private String customerName;
        @SerializedName("customerPhone")
        private String customerPhone;
        @SerializedName("guideRuleId")
        private String guideRuleId;
        @SerializedName("identity")
        private String identity;
        @SerializedName("customerId")
        private String customerId;
        @SerializedName("preparationId")
        private String preparationId;
        @SerializedName("relatedData")
        private String relatedData;
        @SerializedName("protectDay")
        private String protectDay;
        @SerializedName("intentionArea")
        private String intentionArea;
        @SerializedName("projectName")
        private String projectName;
        @SerializedName("projectId")
        private String projectId;
        @SerializedName("projectListImg")
        private String projectListImg;
        /** The report's protection period, from and to. */
        @SerializedName("startTime")
        private String startTime;
        @SerializedName("endTime")
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        /**
         * Declared after the getters above; Gson binds by annotation, not by position, so field
         * order has no effect on parsing.
         */
        @SerializedName("status")
        private String status;

        public String getAgentId() {
            return agentId;
        }

        public String getAuditStatusStr() {
            return auditStatusStr;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getCustomerId() {
            return customerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getCustomerPhone() {
            return customerPhone;
        }

        public String getEarnestStatusStr() {
            return earnestStatusStr;
        }

        public String getGuideRuleId() {
            return guideRuleId;
        }

        public String getOriCustomerPhone() {
            return oriCustomerPhone;
        }

        public String getPreparationId() {
            return preparationId;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectListImg() {
            return projectListImg;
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

        public String getStoreName() {
            return storeName;
        }

        public String getTradeStatusStr() {
            return tradeStatusStr;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserPhone() {
            return userPhone;
        }

        public String getVisitStatusStr() {
            return visitStatusStr;
        }
    }

    /**
     * One contact entry in attacheList, with name and phone as text.
     */
    public static class Contact {
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }

    public static class MenuItem {
        /**
         * The JSON key is meunkey while the field is menuKey, and menuname maps to menuName. Keep
         * the annotation values matching the keys sent.
         */
        @SerializedName("meunkey")
        private String menuKey;

        @SerializedName("menuname")
        private String menuName;

        public String getMenuKey() {
            return menuKey;
        }

        public String getMenuName() {
            return menuName;
        }
    }

    /**
     * Generic key and value row shared by the report, visit, earnest and trade lists, so one class
     * handles all four.
     */
    public static class InfoItem {

        @SerializedName("key")
        private String key;

        @SerializedName("value")
        private String value;

        /**
         * Reads either valueType or type from the JSON. If an object carries both, the one Gson
         * reads last wins, and serialization writes valueType.
         */
        @SerializedName(value = "valueType", alternate = "type")
        private String valueType;

        @SerializedName("line")
        private String line;

        public String getKey() {
            return key;
        }

        public String getLine() {
            return line;
        }

        public String getValue() {
            return value;
        }

        public String getValueType() {
            return valueType;
        }
    }
}

/*
 * Outgoing record of a share event: callers fill the fields through setters, and Gson maps each
 * field to the JSON key named in its annotation. There are no getters, so the object is only
 * built, serialized or printed. createBy nests as an object holding just an id, and toString lists
 * every field in declaration order.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

public class ShareTracingData {
    @SerializedName("modular")
    private String modular;

    @SerializedName("type")
    private String type;

    @SerializedName("modularId")
    private String modularId;

    @SerializedName("createName")
    private String createName;

    @SerializedName("identity")
    private String identity;

    @SerializedName("phone")
    private String phone;

    /**
     * Nested object, written as an object with an id key rather than as a plain string.
     */
    @SerializedName("createBy")
    private Creator createBy;

    @SerializedName("storeId")
    private String storeId;

    @SerializedName("storeName")
    private String storeName;

    @SerializedName("companyId")
    private String companyId;

    @SerializedName("companyName")
    private String companyName;

    /**
     * City-level company id and name, kept apart from companyId and companyName above.
     */
    @SerializedName("cityCompany")
    private String cityCompany;

    @SerializedName("cityCompanyName")
    private String cityCompanyName;

    @SerializedName("projectName")
    private String projectName;

    @SerializedName("targetId")
    private String targetId;

    @SerializedName("title")
    private String title;

    @SerializedName("activityType")
    private String activityType;

    /**
     * Each setter stores its argument as given, with no null or format check.
     */
    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setCityCompany(String cityCompany) {
        this.cityCompany = cityCompany;
    }

    public void setCityCompanyName(String cityCompanyName) {
        this.cityCompanyName = cityCompanyName;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setCreateBy(Creator createBy) {
        this.createBy = createBy;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    public void setModular(String modular) {
        this.modular = modular;
    }

    public void setModularId(String modularId) {
        this.modularId = modularId;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * String fields are wrapped in single quotes, so a null one prints as 'null'; createBy is
     * printed without quotes through Creator's toString, which is Object's default since Creator
     * does not override it, giving class name and hash.
     */
    @Override
    public String toString() {
        return "ShareTracingData{" +
                "modular='" + modular + '\'' +
                ", type='" + type + '\'' +
                ", modularId='" + modularId + '\'' +
                ", createName='" + createName + '\'' +
                ", identity='" + identity + '\'' +
                ", phone='" + phone + '\'' +
                ", createBy=" + createBy +
                ", storeId='" + storeId + '\'' +
                ", storeName='" + storeName + '\'' +
                ", companyId='" + companyId + '\'' +
                ", companyName='" + companyName + '\'' +
                ", cityCompany='" + cityCompany + '\'' +
                ", cityCompanyName='" + cityCompanyName + '\'' +
                ", projectName='" + projectName + '\'' +
                ", targetId='" + targetId + '\'' +
                ", title='" + title + '\'' +
                ", activityType='" + activityType + '\'' +
                '}';
    }

    /**
     * Holds only the creator's id; it has a setter but no getter, and Gson writes it as an object
     * with the single key id.
     */
    public static class Creator {
        @SerializedName("id")
        private String id;

        public void setId(String id) {
            this.id = id;
        }
    }
}

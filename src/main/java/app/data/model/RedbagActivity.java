/*
 * Gson model for one redbag activity record. It holds ids for the redbag, its use record, the
 * user, the customer and the project; claim and exchange dates; denomination and random money; and
 * display data such as the share icon and the mini-program title and photos. It also holds
 * assistList, a list of RedbagAssist entries that carry customer images. Every value stays a
 * string, including counts and amounts, so callers parse them as needed. Only some of the fields
 * have getters.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedbagActivity {

    /**
     * redbagLessNum stays a string, so any arithmetic on it needs parsing by the caller, which
     * must also handle null when the key is absent.
     */
    @SerializedName("redbagLessNum")
    private String redbagLessNum;
    @SerializedName("redbagFlag")
    private String redbagFlag;
    @SerializedName("lotteryType")
    private String lotteryType;
    @SerializedName("shareIcon")
    private String shareIcon;
    @SerializedName("miniProgramsTitle")
    private String miniProgramsTitle;
    @SerializedName("miniProgramsPhotos")
    private String miniProgramsPhotos;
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
    @SerializedName("systemFlag")
    private String systemFlag;
    @SerializedName("filterField")
    private String filterField;
    @SerializedName("userId")
    private String userId;
    @SerializedName("customerId")
    private String customerId;
    @SerializedName("redbagUseState")
    private String redbagUseState;
    @SerializedName("redbagUseId")
    private String redbagUseId;
    @SerializedName("projectId")
    private String projectId;
    @SerializedName("projectName")
    private String projectName;
    /**
     * denomination and randomMoney are strings; nothing here converts them to numbers.
     */
    @SerializedName("denomination")
    private String denomination;
    @SerializedName("randomMoney")
    private String randomMoney;
    @SerializedName("claimDate")
    private String claimDate;
    @SerializedName("exchangeDate")
    private String exchangeDate;
    @SerializedName("claimDateStart")
    private String claimDateStart;
    @SerializedName("claimDateEnd")
    private String claimDateEnd;
    @SerializedName("redbagName")
    private String redbagName;
    @SerializedName("redbagId")
    private String redbagId;
    /**
     * Null when the JSON has no assistList. WithdrawSummary.RedbagItem reuses RedbagAssist for its
     * own assist list.
     */
    @SerializedName("assistList")
    private List<RedbagAssist> assistList;
    @SerializedName("cityCompany")
    private String cityCompany;
    @SerializedName("activityType")
    private String activityType;

    public String getRequiredNum() {
        return requiredNum;
    }

    /**
     * requiredNum arrives as a string like the other counts, and its getter returns it unparsed.
     */
    @SerializedName("requiredNum")
    private String requiredNum;

    public String getMiniProgramsPhotos() {
        return miniProgramsPhotos;
    }

    public String getMiniProgramsTitle() {
        return miniProgramsTitle;
    }

    public String getRedbagName() {
        return redbagName;
    }

    /**
     * Returns the parsed list itself, so callers share it with this object.
     */
    public List<RedbagAssist> getAssistList() {
        return assistList;
    }

    public String getRedbagId() {
        return redbagId;
    }

    public String getDenomination() {
        return denomination;
    }

    public String getRedbagUseId() {
        return redbagUseId;
    }

    public String getRedbagLessNum() {
        return redbagLessNum;
    }

    public String getClaimDateEnd() {
        return claimDateEnd;
    }

    public String getActivityType() {
        return activityType;
    }

    public String getShareIcon() {
        return shareIcon;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * One assist entry. Only the customer image is mapped, and Gson skips any other keys in each
     * assist object.
     */
    public static class RedbagAssist{


        @SerializedName("customerImg")
        private String customerImg;

        public String getCustomerImg() {
            return customerImg;
        }

    }
}

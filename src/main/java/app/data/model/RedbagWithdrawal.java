/*
 * Models a red-packet withdrawal reply: a string flag saying whether to show the withdraw button,
 * plus one RedbagItem per packet. Gson fills everything and nothing is derived here. An absent
 * listData leaves getRedbags() null rather than empty.
 */
package app.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedbagWithdrawal {

    /**
     * Kept as a string flag, so callers compare text rather than a boolean.
     */
    @SerializedName("isShowWithdrawal")
    private String showWithdrawal; //是否显示提现按钮
    @SerializedName("listData")
    private List<RedbagItem> redbags;

    public String getShowWithdrawal() {
        return showWithdrawal;
    }

    public List<RedbagItem> getRedbags() {
        return redbags;
    }

    /**
     * Amounts such as denomination, carveUpDenomination and requiredNum stay strings, so any
     * arithmetic needs parsing and a null check first.
     */
    public static class RedbagItem {

        @SerializedName("redbagId")
        private String redbagId;
        @SerializedName("redbagUseId")
        private String redbagUseId;
        @SerializedName("projectName")
        private String projectName;
        @SerializedName("denomination")
        private String denomination;
        @SerializedName("carveUpDenomination")
        private String carveUpDenomination;
        @SerializedName("redbagName")
        private String redbagName;
        @SerializedName("activityType")
        private String activityType;
        @SerializedName("requiredNum")
        private String requiredNum;

        public String getActivityType() {
            return activityType;
        }

        public String getCarveUpDenomination() {
            return carveUpDenomination;
        }

        public String getDenomination() {
            return denomination;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getRedbagId() {
            return redbagId;
        }

        public String getRedbagName() {
            return redbagName;
        }

        public String getRedbagUseId() {
            return redbagUseId;
        }

        public String getRequiredNum() {
            return requiredNum;
        }

    }

}

package app.project.repository;

import java.io.Serializable;

/**
 * A red envelope offered for withdrawal, handed to the red envelope screen as the extra "redData".
 * The result screen reads the same values under its own names: the project as title and the red
 * envelope's name as subtitle, the denomination as amount and the carved-up one as fallback amount,
 * the activity type as type, the required number as the prize in its hint, the use state as
 * status, the red envelope as order and its use as detail.
 */
public class CompanyInfoForm implements Serializable {

    private String redbagUseId;
    private String redbagId;
    private String redbagName;
    private String activityType;
    private String denomination;
    private String projectName;
    private String requiredNum;
    private String requiredCount;
    private String carveUpDenomination;
    private String redbagUseState;
    private String flag;
    private String imageUrl;
    private String redbagActivityStart;
    private String redbagActivityEnd;
    private String showMoney;
    private String targetNum;

    public void setRedbagUseId(String redbagUseId) {
        this.redbagUseId = redbagUseId;
    }

    public void setRedbagId(String redbagId) {
        this.redbagId = redbagId;
    }

    public void setRedbagName(String redbagName) {
        this.redbagName = redbagName;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public void setDenomination(String denomination) {
        this.denomination = denomination;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setRequiredNum(String requiredNum) {
        this.requiredNum = requiredNum;
    }

    public void setRequiredCount(String requiredCount) {
        this.requiredCount = requiredCount;
    }

    public void setCarveUpDenomination(String carveUpDenomination) {
        this.carveUpDenomination = carveUpDenomination;
    }
    // what the project detail page hands on with the red envelope
    private String endTime;
    private String currentTime;
    private int shareCount;
    private String companyId;
    private String companyName;
    private String ownerPhone;
    private String summary;
    private String state;

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setOwnerPhone(String ownerPhone) {
        this.ownerPhone = ownerPhone;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getState() {
        return state;
    }

    public void setRedbagUseState(String redbagUseState) {
        this.redbagUseState = redbagUseState;
    }

    public void setRedbagActivityStart(String redbagActivityStart) {
        this.redbagActivityStart = redbagActivityStart;
    }

    public void setRedbagActivityEnd(String redbagActivityEnd) {
        this.redbagActivityEnd = redbagActivityEnd;
    }

    public void setShowMoney(String showMoney) {
        this.showMoney = showMoney;
    }

    public void setTargetNum(String targetNum) {
        this.targetNum = targetNum;
    }

    public String getTitle() {
        return projectName;
    }

    public String getSubtitle() {
        return redbagName;
    }

    public String getAmount() {
        return denomination;
    }

    public String getFallbackAmount() {
        return carveUpDenomination;
    }

    public String getType() {
        return activityType;
    }

    public String getPrizeName() {
        return requiredNum;
    }

    public String getStatus() {
        return redbagUseState;
    }

    public String getOrderId() {
        return redbagId;
    }

    public String getDetailId() {
        return redbagUseId;
    }

    public String getFlag() {
        return flag;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCurrentTime() {
        return currentTime;
    }
}

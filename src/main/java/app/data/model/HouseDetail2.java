/*
 * Models the house detail reply that Gson builds from JSON: one root object holding the project
 * summary in a ProjectDetail, plus lists of floor plans, buildings, incentives, consultants,
 * school districts, talk tools and dynamics, each as a small static nested class. Nothing here is
 * computed; the getters return what parsing stored, so an absent key yields null for objects and
 * lists and 0 for ints. Some fields carry no annotation and are matched by their Java names, and a
 * few setters let callers overwrite parsed values in place. SchoolDistrict and AgentContact are
 * Parcelable so they can be passed between Android components.
 */
package app.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Declares no constructor, so Gson uses the implicit no-arg one and sets every field by
 * reflection; this top level has no setters.
 */
public class HouseDetail2 {

    /**
     * An ArrayList of Parcelable elements, so the list can be handed to
     * Bundle.putParcelableArrayList without copying.
     */
    @SerializedName("schoolDistrictsList")
    private ArrayList<SchoolDistrict> schoolDistricts;
    @SerializedName("isTalkTool")
    private int talkToolEnabled;
    /**
     * Each JSON element must be a whole number or a string holding one; a fractional value makes
     * Gson fail the whole parse.
     */
    @SerializedName("talkToolDataList")
    private ArrayList<Integer> talkToolDataList;

    /**
     * Holds TalkTool objects, unlike talkToolDataList above, which holds bare integers; the two
     * lists are parsed independently and may differ in length.
     */
    @SerializedName("talkToolDataFirstList")
    private List<TalkTool> talkToolFirstList;
    /**
     * Each FamilyInfo groups its floor-plan units under one key string, giving a two-level list.
     */
    @SerializedName("familyInfomations")
    private List<FamilyInfo> familyInfos;
    /**
     * The JSON object sits under projectListVo; getProjectInfo2() is its only accessor and returns
     * null if the reply has no such key.
     */
    @SerializedName("projectListVo")
    private ProjectDetail projectInfo;
    /**
     * Status ints such as this one and housesDynamicsStatus default to 0 when omitted, so a 0
     * cannot be told apart from a missing value.
     */
    @SerializedName("buildingInfoStatus")
    private int buildingInfoStatus;
    @SerializedName("buildingList")
    private List<Building> buildingList;
    /**
     * These lists are stored as parsed, and the getters return the same list object, so changes
     * made through a getter show up in this detail too.
     */
    @SerializedName("amountIncentiveList")
    private List<AmountIncentive> amountIncentives;
    @SerializedName("propertyConsultantList")
    private List<PropertyConsultant> propertyConsultants;
    @SerializedName("guideRuleList")
    private ArrayList<ReportDates> guideRules;
    /**
     * Read from the payload rather than computed from buildingList, so it need not match that
     * list's size.
     */
    @SerializedName("buildingSize")
    private int buildingSize; //关联楼栋的数量
    @SerializedName("remarks")
    private String remarks; //项目说明
    @SerializedName("buildingImg")
    private String buildingImg; //楼栋图片
    /**
     * Parsed separately from housesDynamics; that list is null, not empty, when its key is absent,
     * whatever this status says.
     */
    @SerializedName("housesDynamicsStatus")
    private int housesDynamicsStatus;
    @SerializedName("housesDynamics")
    private List<HouseDynamic> housesDynamics;
    /**
     * The root-level total; ProjectDetail.houseImgCount is a different field, set only through its
     * setter.
     */
    @SerializedName("houseImgCountNum")
    private int houseImgCount; //房间图片总数量

    // the detail page's agents' ranking
    private int rankingState;
    /**
     * Like rankingState above, rankingImage, rankingCount and rankingList have no SerializedName,
     * so under Gson's default naming they are filled only from keys spelled exactly like the
     * fields.
     */
    private String rankingImage;
    private int rankingCount;
    private List<Ranking> rankingList;

    public int getRankingState() {
        return rankingState;
    }

    public String getRankingImage() {
        return rankingImage;
    }

    public int getRankingCount() {
        return rankingCount;
    }

    public List<Ranking> getRankingList() {
        return rankingList;
    }

    /** 排行榜的一项：经纪人名称、报备数、成交数 */
    public static class Ranking {
        /**
         * Gson fills name, reportCount and dealCount by field name; the counts are 0 when absent.
         */
        private String name;
        private int reportCount;
        private int dealCount;

        public String getName() {
            return name;
        }

        public int getReportCount() {
            return reportCount;
        }

        public int getDealCount() {
            return dealCount;
        }
    }

    public int getBuildingInfoStatus() {
        return buildingInfoStatus;
    }

    public List<Building> getBuildingList() {
        return buildingList;
    }

    public int getBuildingSize() {
        return buildingSize;
    }

    public String getBuildingImg() {
        return buildingImg;
    }

    public List<AmountIncentive> getAmountIncentives() {
        return amountIncentives;
    }

    public List<PropertyConsultant> getPropertyConsultants() {
        return propertyConsultants;
    }

    public ArrayList<ReportDates> getGuideRules() {
        return guideRules;
    }

    public List<FamilyInfo> getFamilyInfos() {
        return familyInfos;
    }

    public ProjectDetail getProjectInfo2() {
        return projectInfo;
    }

    public List<HouseDynamic> getHousesDynamics() {
        return housesDynamics;
    }

    public int getHousesDynamicsStatus() {
        return housesDynamicsStatus;
    }

    public int getHouseImgCount() {
        return houseImgCount;
    }

    public String getRemarks() {
        return remarks;
    }

    public ArrayList<SchoolDistrict> getSchoolDistricts() {
        return schoolDistricts;
    }

    public ArrayList<Integer> getTalkToolDataList() {
        return talkToolDataList;
    }

    public List<TalkTool> getTalkToolFirstList() {
        return talkToolFirstList;
    }

    /**
     * Flat summary of one project: prices, sale state, red-packet and reward settings, notice
     * windows and contacts. Annotated fields follow the JSON keys, while the block after isPapers
     * is matched by field name. Money, counts and dates are mostly strings and flags are mostly
     * ints, so check each getter's type before comparing.
     */
    public static class ProjectDetail {

        @SerializedName("projectId")
        private String projectId;
        @SerializedName("projectName")
        private String projectName;
        /**
         * An int here, whereas FamilyUnit.saleStatus is a String, so the two cannot be compared
         * directly.
         */
        @SerializedName("saleStatus")
        private int saleStatus;
        @SerializedName("activityType")
        private String activityType;
        @SerializedName("commissionRules")
        private String commissionRules;
        @SerializedName("commission")
        private String commission;
        @SerializedName("forwardingAmount")
        private int forwardingAmount;
        @SerializedName("browseNum")
        private int browseNum;
        /**
         * Public and unannotated: Gson fills it from a remindCount key, and setRemindCount or
         * direct assignment can replace it later.
         */
        public int remindCount;
        @SerializedName("saleDiscounts")
        private String saleDiscounts; //特惠
        @SerializedName("reportAmount")
        private int reportAmount;
        @SerializedName("detailAddress")
        private String detailAddress;
        @SerializedName("productFeature")
        private String productFeature;
        @SerializedName("productUnitPrice")
        private String productUnitPrice;
        /**
         * The annotation text must match the server key letter for letter; renaming the Java field
         * is fine, but this key string and the referenceToatlUnit one below must stay as written.
         */
        @SerializedName("referenceToatlPrice")
        private String referenceTotalPrice;
        @SerializedName("referenceToatlUnit")
        private String referenceTotalUnit;
        @SerializedName("areaInterval")
        private String areaInterval;
        /**
         * The annotations are needed because the keys remindstatus2 and remindstatus1 are all
         * lower case while the fields are camel-cased; without them Gson would look for
         * remindStatus2 and remindStatus1.
         */
        @SerializedName("remindstatus2")
        private int remindStatus2;
        @SerializedName("remindstatus1")
        private int remindStatus1;
        @SerializedName("awardRules")
        private String awardRules;
        @SerializedName("guideRuleId")
        private String guideRuleId;
        /**
         * Int flags such as this one, isPriceTrend, isTrade and isAccessing read 0 when the key is
         * missing.
         */
        @SerializedName("isCollection")
        private int isCollection;
        /**
         * A list of CustomerImage wrappers, one image string each, rather than a list of bare
         * strings.
         */
        @SerializedName("assistList")
        private List<CustomerImage> assistList;
        @SerializedName("projectImg")
        private String projectImg;
        @SerializedName("monetaryUnit")
        private String monetaryUnit;
        @SerializedName("isPriceTrend")
        private int isPriceTrend;
        /**
         * An ArrayList of Parcelable AgentContact, so it can go into a Bundle as is.
         */
        @SerializedName("ffAttacheList")
        private ArrayList<AgentContact> ffAttacheList;
        @SerializedName("miniProgramsTitle")
        private String miniProgramsTitle;
        @SerializedName("miniProgramsPhotos")
        private String miniProgramsPhotos;
        @SerializedName("redbagLessNum")
        private String redbagLessNum; //剩余量
        /**
         * Red-packet values from redbagLessNum through redbagCover arrive as strings, including
         * amounts such as denomination and requiredNum; parse them before any arithmetic and
         * expect null when a key is absent.
         */
        @SerializedName("redbagId")
        private String redbagId;
        @SerializedName("redbagName")
        private String redbagName;
        @SerializedName("redbagStr")
        private String redbagStr;
        @SerializedName("denomination")
        private String denomination;
        @SerializedName("carveUpDenomination")
        private String carveUpDenomination;
        @SerializedName("requiredNum")
        private String requiredNum;
        /**
         * The one red-packet field held as an int, so a non-numeric value here makes Gson's parse
         * fail.
         */
        @SerializedName("redbagType")
        private int redbagType;
        @SerializedName("redbagUseId")
        private String redbagUseId;
        @SerializedName("redbagUseState")
        private String redbagUseState;
        @SerializedName("redbagActivityStart")
        private String redbagActivityStart;
        @SerializedName("redbagActivityEnd")
        private String redbagActivityEnd;
        @SerializedName("location")
        private String location;
        @SerializedName("redbagCover")
        private String redbagCover;
        @SerializedName("shareIcon")
        private String shareIcon;
        @SerializedName("salesOfficeLocation")
        private String salesOfficeLocation; //售楼处

        /**
         * The trade group and the access group each pair an int flag with a String show value; in
         * each group only the show string has a setter, so a caller can change it without touching
         * the flag.
         */
        @SerializedName("isTrade")
        private int isTrade;
        @SerializedName("isTradeShow")
        private String isTradeShow;
        @SerializedName("tradeStartDate")
        private String tradeStartDate; //成交开始时间
        @SerializedName("tradeEndDate")
        private String tradeEndDate;  //成交结束时间
        @SerializedName("tradeDenomination")
        private String tradeDenomination; //成交红包面额

        @SerializedName("isAccessing")
        private int isAccessing;
        @SerializedName("isAccessShow")
        private String isAccessShow;
        @SerializedName("accessStartDate")
        private String accessStartDate; //进街开始时间
        @SerializedName("accessEndDate")
        private String accessEndDate;  //进街结束时间
        @SerializedName("accessDenomination")
        private String accessDenomination; //进街红包面额
        @SerializedName("isPapers")
        private String isPapers;

        // what the detail page reads that the block above lacks
        private String currentTime; // 服务器当前时间（毫秒）
        /**
         * currentTime above and each field from here down to rewardUnit lack SerializedName, so
         * Gson matches them only by exact field name; currentTime holds a number but must be
         * parsed from its String.
         */
        private String companyId;
        private String companyName;
        private String ownerId;
        private String ownerPhone;
        private int houseImgCount;
        private int priceNotify; // 变价通知
        /**
         * The price notice and the opening notice each have an int switch, a String state with a
         * setter, and title, start and end strings; nothing in this class compares start or end
         * with currentTime.
         */
        private String priceNotifyState;
        private String priceNotifyTitle;
        private String priceNotifyStart;
        private String priceNotifyEnd;
        private int openingNotify; // 开盘通知
        private String openingNotifyState;
        private String openingNotifyTitle;
        private String openingNotifyStart;
        private String openingNotifyEnd;
        private String rewardType;
        private String rewardUnit;

        public String getCurrentTime() {
            return currentTime;
        }

        public String getCompanyId() {
            return companyId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getOwnerId() {
            return ownerId;
        }

        public String getOwnerPhone() {
            return ownerPhone;
        }

        public void setHouseImgCount(int houseImgCount) {
            this.houseImgCount = houseImgCount;
        }

        public int getPriceNotify() {
            return priceNotify;
        }

        public String getPriceNotifyState() {
            return priceNotifyState;
        }

        /**
         * Overwrites the parsed value in place; nothing else in this class changes it, so a fresh
         * parse restores the server's state.
         */
        public void setPriceNotifyState(String priceNotifyState) {
            this.priceNotifyState = priceNotifyState;
        }

        public String getPriceNotifyTitle() {
            return priceNotifyTitle;
        }

        public String getPriceNotifyStart() {
            return priceNotifyStart;
        }

        public String getPriceNotifyEnd() {
            return priceNotifyEnd;
        }

        public int getOpeningNotify() {
            return openingNotify;
        }

        public String getOpeningNotifyState() {
            return openingNotifyState;
        }

        public void setOpeningNotifyState(String openingNotifyState) {
            this.openingNotifyState = openingNotifyState;
        }

        public String getOpeningNotifyTitle() {
            return openingNotifyTitle;
        }

        public String getOpeningNotifyStart() {
            return openingNotifyStart;
        }

        public String getOpeningNotifyEnd() {
            return openingNotifyEnd;
        }

        public String getRedbagStr() {
            return redbagStr;
        }

        public String getRewardType() {
            return rewardType;
        }

        public String getRewardUnit() {
            return rewardUnit;
        }

        public String getRedbagLessNum() {
            return redbagLessNum;
        }

        public String getDenomination() {
            return denomination;
        }

        public String getRequiredNum() {
            return requiredNum;
        }

        public int getRedbagType() {
            return redbagType;
        }

        public String getRedbagUseId() {
            return redbagUseId;
        }

        public String getRedbagUseState() {
            return redbagUseState;
        }

        public String getRedbagActivityEnd() {
            return redbagActivityEnd;
        }

        public String getRedbagActivityStart() {
            return redbagActivityStart;
        }

        public String getRedbagCover() {
            return redbagCover;
        }

        public String getReferenceTotalPrice() {
            return referenceTotalPrice;
        }

        public int getReportAmount() {
            return reportAmount;
        }

        public int getIsTrade() {
            return isTrade;
        }

        public String getTradeDenomination() {
            return tradeDenomination;
        }

        public String getTradeEndDate() {
            return tradeEndDate;
        }

        public String getIsTradeShow() {
            return isTradeShow;
        }

        public String getTradeStartDate() {
            return tradeStartDate;
        }

        public int getIsAccessing() {
            return isAccessing;
        }

        public String getAccessDenomination() {
            return accessDenomination;
        }

        public String getAccessEndDate() {
            return accessEndDate;
        }

        public String getIsAccessShow() {
            return isAccessShow;
        }

        public String getAccessStartDate() {
            return accessStartDate;
        }

        public String getAwardRules() {
            return awardRules;
        }

        public String getGuideRuleId() {
            return guideRuleId;
        }

        public String getSalesOfficeLocation() {
            return salesOfficeLocation;
        }

        public int getRemindStatus2() {
            return remindStatus2;
        }

        public int getSaleStatus() {
            return saleStatus;
        }

        public String getDetailAddress() {
            return detailAddress;
        }

        public String getShareIcon() {
            return shareIcon;
        }

        public String getAreaInterval() {
            return areaInterval;
        }

        public int getForwardingAmount() {
            return forwardingAmount;
        }

        public List<CustomerImage> getAssistList() {
            return assistList;
        }

        /**
         * Replaces the parsed count in this object only; parsing the reply again brings the server
         * value back.
         */
        public void setRemindCount(int remindCount) {
            this.remindCount = remindCount;
        }

        public ArrayList<AgentContact> getFfAttacheList() {
            return ffAttacheList;
        }

        /**
         * Replaces only the show string; the isTrade int flag keeps its parsed value.
         */
        public void setIsTradeShow(String isTradeShow) {
            this.isTradeShow = isTradeShow;
        }

        public String getCarveUpDenomination() {
            return carveUpDenomination;
        }

        /**
         * Same as setIsTradeShow but for the access group; isAccessing is left unchanged.
         */
        public void setIsAccessShow(String isAccessShow) {
            this.isAccessShow = isAccessShow;
        }

        public String getCommission() {
            return commission;
        }

        public String getCommissionRules() {
            return commissionRules;
        }

        public String getProjectImg() {
            return projectImg;
        }

        public String getSaleDiscounts() {
            return saleDiscounts;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public int getIsCollection() {
            return isCollection;
        }

        public int getIsPriceTrend() {
            return isPriceTrend;
        }

        public String getLocation() {
            return location;
        }

        public String getMiniProgramsPhotos() {
            return miniProgramsPhotos;
        }

        public String getMiniProgramsTitle() {
            return miniProgramsTitle;
        }

        public int getRemindCount() {
            return remindCount;
        }

        public int getRemindStatus1() {
            return remindStatus1;
        }

        public String getProductFeature() {
            return productFeature;
        }

        public String getProductUnitPrice() {
            return productUnitPrice;
        }

        public String getReferenceTotalUnit() {
            return referenceTotalUnit;
        }

        public String getMonetaryUnit() {
            return monetaryUnit;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getActivityType() {
            return activityType;
        }

        public String getRedbagId() {
            return redbagId;
        }

        public String getRedbagName() {
            return redbagName;
        }

        /**
         * Static nested so Gson can build it on its own; each list entry wraps exactly one string.
         */
        public static class CustomerImage {

            @SerializedName("customerImg")
            private String customerImg;

            public String getCustomerImg() {
                return customerImg;
            }

        }

    }

    /**
     * A key string with its own list of units, so one reply yields a list of lists; both levels
     * keep the order of the JSON arrays.
     */
    public static class FamilyInfo {

        @SerializedName("key")
        private String key;
        @SerializedName("value")
        private List<FamilyUnit> value;

        public String getKey() {
            return key;
        }

        public List<FamilyUnit> getValue() {
            return value;
        }

        public static class FamilyUnit {

            @SerializedName("id")
            private String id;
            @SerializedName("familyArea")
            private String familyArea;
            @SerializedName("room")
            private String room;
            @SerializedName("floorPlan")
            private String floorPlan;
            @SerializedName("familyOrientation")
            private String familyOrientation; //户型朝向
            @SerializedName("hall")
            private String hall; //厅数
            @SerializedName("average")
            private String average; //均价
            /**
             * An int, whereas neighbouring counts such as hall and toilet are strings.
             */
            @SerializedName("productType")
            private int productType;
            @SerializedName("toilet")
            private String toilet; //卫生间
            @SerializedName("saleStatus")
            private String saleStatus; //销售状态

            /**
             * Public and unannotated: Gson fills it from a label key if one is sent, else it stays
             * null; setLabel overwrites it afterwards.
             */
            public String label;

            public String getFamilyArea() {
                return familyArea;
            }

            public String getRoom() {
                return room;
            }

            public String getFloorPlan() {
                return floorPlan;
            }

            public String getId() {
                return id;
            }

            public String getLabel() {
                return label;
            }

            public String getHall() {
                return hall;
            }

            public String getFamilyOrientation() {
                return familyOrientation;
            }

            public String getAverage() {
                return average;
            }

            public int getProductType() {
                return productType;
            }

            public String getToilet() {
                return toilet;
            }

            public String getSaleStatus() {
                return saleStatus;
            }

            public void setLabel(String label) {
                this.label = label;
            }
        }

    }

    /**
     * Both counts are ints that read 0 when omitted, so a missing value looks the same as a real
     * zero.
     */
    public static class Building {

        @SerializedName("buildingName")
        private String buildingName;
        @SerializedName("houseNumber")
        private int houseNumber;
        @SerializedName("elementNumber")
        private int elementNumber;

        public String getBuildingName() {
            return buildingName;
        }

        public int getHouseNumber() {
            return houseNumber;
        }

        public int getElementNumber() {
            return elementNumber;
        }
    }

    /**
     * type is an int here but a String in TalkTool, so code that switches on either must use the
     * matching type.
     */
    public static class HouseDynamic {

        @SerializedName("type")
        private int type;
        @SerializedName("content")
        private String content;
        @SerializedName("createDate")
        private String createDate;

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getType() {
            return type;
        }
    }

    /**
     * All four values are strings, so type is matched as text.
     */
    public static class TalkTool {

        @SerializedName("type")
        private String type;
        @SerializedName("img")
        private String img;
        @SerializedName("title")
        private String title;
        @SerializedName("content")
        private String content;

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Parcelable, so districts can travel through Intents; Gson uses the no-arg constructor, and
     * CREATOR uses the Parcel constructor.
     */
    public static class SchoolDistrict implements Parcelable {

        /**
         * Must be public static final and named CREATOR, because the Android framework looks it up
         * by reflection when unparcelling.
         */
        public static final Creator<SchoolDistrict> CREATOR = new Creator<SchoolDistrict>() {
            @Override
            public SchoolDistrict createFromParcel(Parcel parcel) {
                return new SchoolDistrict(parcel);
            }

            @Override
            public SchoolDistrict[] newArray(int i) {
                // Returns an array of i null slots that the framework then fills.
                return new SchoolDistrict[i];
            }
        };
        @SerializedName("schoolName")
        private String schoolName;
        @SerializedName("remarks")
        private String remarks;

        /**
         * Needed for empty instances, because declaring the Parcel constructor removes the
         * implicit no-arg one.
         */
        public SchoolDistrict() { }

        public String getRemarks() {
            return remarks;
        }

        public String getSchoolName() {
            return schoolName;
        }

        @Override
        public int describeContents() {
            // 0 because no file descriptors are written.
            return 0;
        }

        /**
         * Writes schoolName, then remarks; the Parcel constructor reads them in the same order,
         * and swapping either side would put each value into the other field.
         */
        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(schoolName);
            parcel.writeString(remarks);
        }

        public SchoolDistrict(Parcel parcel) {
            schoolName = parcel.readString();
            remarks = parcel.readString();
        }
    }

    /**
     * Holds three strings exactly as sent; this class does no formatting of its own.
     */
    public static class AmountIncentive {

        @SerializedName("mainTitle")
        private String mainTitle;
        @SerializedName("secondsFormat")
        private String secondsFormat;
        @SerializedName("commissionFormat")
        private String commissionFormat;

        public String getCommissionFormat() {
            return commissionFormat;
        }

        public String getSecondsFormat() {
            return secondsFormat;
        }

        public String getMainTitle() {
            return mainTitle;
        }

    }

    public static class PropertyConsultant {

        @SerializedName("img")
        private String img;
        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;
        @SerializedName("wechat")
        private String wechat;
        /**
         * Star level and service number arrive as strings, so sorting or arithmetic on them needs
         * parsing first.
         */
        @SerializedName("starLevel")
        private String starLevel;
        @SerializedName("serviceNumber")
        private String serviceNumber;
        @SerializedName("workingTimeStr")
        private String workingTimeStr;

        public String getImg() {
            return img;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getServiceNumber() {
            return serviceNumber;
        }

        public String getPhone() {
            return phone;
        }

        public String getStarLevel() {
            return starLevel;
        }

        public String getWechat() {
            return wechat;
        }

        public String getWorkingTimeStr() {
            return workingTimeStr;
        }

        /**
         * The only setter on this class; it replaces the parsed serviceNumber in place.
         */
        public void setServiceNumber(String serviceNumber) {
            this.serviceNumber = serviceNumber;
        }
    }

    /**
     * Same Parcelable pattern as SchoolDistrict: name and then phone are written and read in one
     * order, and both sides must change together.
     */
    public static class AgentContact implements Parcelable {

        public static final Creator<AgentContact> CREATOR = new Creator<AgentContact>() {
            @Override
            public AgentContact createFromParcel(Parcel parcel) {
                return new AgentContact(parcel);
            }

            @Override
            public AgentContact[] newArray(int i) {
                return new AgentContact[i];
            }
        };
        @SerializedName("name")
        private String name;
        @SerializedName("phone")
        private String phone;

        /**
         * Lets Gson and callers create an empty instance, since the Parcel constructor removes the
         * implicit one.
         */
        public AgentContact() { }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(name);
            parcel.writeString(phone);
        }

        /**
         * Reads name before phone, mirroring writeToParcel; the values are taken from the Parcel
         * in sequence with no checks.
         */
        public AgentContact(Parcel parcel) {
            name = parcel.readString();
            phone = parcel.readString();
        }
    }

}

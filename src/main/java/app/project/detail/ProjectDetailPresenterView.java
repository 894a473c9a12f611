/*
 * Declares the display calls that the project detail screen's view answers to. They cover sections
 * for the header, gallery, facilities, prices, map, contacts, reviews and timeline, plus setters
 * for the favorite, share and liked flags. Many calls take pieces of a HouseDetail2 or its nested
 * types rather than the whole model.
 */
package app.project.detail;

import app.mvp.BaseView;
import app.data.model.HouseDetail2;
import app.data.model.ReportDates;
import app.order.api2.OrderInfo;
import app.project.repository.CompanyInfoForm;

import java.util.ArrayList;
import java.util.List;

public interface ProjectDetailPresenterView extends BaseView {

    void showTopSection();

    void showCategory(HouseDetail2.ProjectDetail detail);

    void showLocation(String address);

    void showGallery(ArrayList<ReportDates> photoInfos);

    void showAddress();

    void showOverview(HouseDetail2 houseDetail);

    void showFacilities(List<HouseDetail2.FamilyInfo> infos);

    void showPriceRange(HouseDetail2.ProjectDetail detailInfo);

    void showSchedule(ArrayList<HouseDetail2.SchoolDistrict> customDist);

    void moveMapTo(double latitude, double longitude);

    void showMap();

    void showContact(String logo, String name, HouseDetail2 detail);

    void showRating(HouseDetail2.ProjectDetail detailInfo);

    void showFilter(OrderInfo items);

    void setFavoriteState(boolean flag);

    void setShareState(boolean flag);

    void showReviewer(CompanyInfoForm form, String text);

    void showReviews();

    void showPrice(HouseDetail2.ProjectDetail detailInfo);

    void showDetailTabs();

    void showTitle(String title);

    /**
     * The zoom level is an int, while the coordinates are doubles.
     */
    void showMarker(double latitude, double longitude, int zoom);

    void showMedia(List<HouseDetail2.AmountIncentive> commentList, List<ReportDates> pictureList, HouseDetail2.ProjectDetail detailInfo);

    void showAuthor(CompanyInfoForm form, String text);

    void showTimeline(List<HouseDetail2.SchoolDistrict> eventList);

    void showTags(List<String> labels);

    void showNote(String note);

    void showList(List<HouseDetail2.HouseDynamic> dynamics, boolean hasMore);

    void showExtras(List<HouseDetail2.PropertyConsultant> consultants);

    void showSummary(String title, String content);

    /**
     * statusList holds boxed Integers, so its elements can be null.
     */
    void showSelection(int room, String text, ArrayList<Integer> statusList);

    void showCounter(int focusStatus);

    void onGlobalLayout();

    /**
     * The duration arrives as a long count of milliseconds, so implementers must convert it to any
     * other unit themselves.
     */
    void showDuration(long milliSeconds);

    void showDetails(String logo, String name, String info);

    /**
     * Takes two latitude/longitude pairs in a fixed order: latitude1, longitude1, then latitude2,
     * longitude2. All four are plain doubles, so a swapped argument still compiles.
     */
    void showLocationCard(String name, String title, String address, ArrayList<HouseDetail2.AgentContact> agentContactList, double latitude1, double longitude1, double latitude2, double longitude2);

    void showHost(String content);

    void showOwner(CompanyInfoForm form);

    void showBottomBar();

    void setLikedState(boolean selected);

    void showHeaderImage();

    /**
     * The flag arrives as a String rather than a boolean, so implementers must interpret its text.
     */
    void showBadge(String isNewHouse);

    void showHeadline(String propertyName);

    void showAttributes(List<HouseDetail2.TalkTool> houseTypeList);

    void showBookingButton();

    void showSubheadline(String address);
}

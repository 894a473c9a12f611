/*
 * Registers 104 path-to-class entries with the given registry, one addRoute call per screen, made
 * top to bottom in the order written. Each call passes two empty strings, a path, a fully
 * qualified class name and false, so only the path and class name change between entries. Entries
 * are sorted alphabetically by the package segment after view, not by path, so a new entry goes
 * where its package name falls. Class names are plain strings that the compiler does not check, so
 * moving or renaming a class means editing its string here by hand.
 */
package app.route.table;

import app.route.core.api.registry.RouteProvider;
import app.route.core.api.registry.RouteRegistry;

/**
 * Has no fields and no constructor of its own, so every call to register sends the same fixed list
 * again.
 */
public class CityRoutes implements RouteProvider {

    /**
     * A null r throws NullPointerException at the first addRoute call, before any entry has been
     * added.
     */
    @Override
    public void register(RouteRegistry r) {
        // Most paths are /start_ followed by snake_case words that match the package segment, for
        // example /start_broker_add paired with brokeradd.BrokerAddActivity.
        r.addRoute("", "", "/start_about", "com.brinoza.business.city.view.about.AboutActivity", false);
        // Six broker entries follow, and each of their path strings appears only once in this
        // file.
        r.addRoute("", "", "/start_broker_add", "com.brinoza.business.city.view.brokeradd.BrokerAddActivity", false);
        r.addRoute("", "", "/start_brokerage_dynamic", "com.brinoza.business.city.view.brokeragedynamic.BrokerageDynamicActivity", false);
        r.addRoute("", "", "/start_broker_details", "com.brinoza.business.city.view.brokerdetails.BrokerDetailsActivity", false);
        r.addRoute("", "", "/start_broker_list", "com.brinoza.business.city.view.brokerlist.BrokerListActivity", false);
        r.addRoute("", "", "/start_broker_list_search", "com.brinoza.business.city.view.brokerlistsearch.BrokerListSearchActivity", false);
        r.addRoute("", "", "/start_broker_ranking", "com.brinoza.business.city.view.brokerranking.BrokerRankingActivity", false);
        // Because of the alphabetical order, building and buildingdynamic sit next to each other,
        // and their paths differ only by the _dynamic suffix.
        r.addRoute("", "", "/start_building", "com.brinoza.business.city.view.building.BuildingActivity", false);
        r.addRoute("", "", "/start_building_dynamic", "com.brinoza.business.city.view.buildingdynamic.BuildingDynamicActivity", false);
        r.addRoute("", "", "/start_city_company_selection", "com.brinoza.business.city.view.citycompanyselection.CityCompanySelectionActivity", false);
        r.addRoute("", "", "/start_city_list", "com.brinoza.business.city.view.citylist.CityListActivity", false);
        // /start_clock_in and /start_clock_in_list differ only by _list, and each names its own
        // class, so both strings must stay exact when edited.
        r.addRoute("", "", "/start_clock_in", "com.brinoza.business.city.view.clockin.ClockInActivity", false);
        r.addRoute("", "", "/start_clock_in_list", "com.brinoza.business.city.view.clockinlist.ClockInListActivity", false);
        r.addRoute("", "", "/start_commission", "com.brinoza.business.city.view.commission.CommissionActivity", false);
        r.addRoute("", "", "/start_commission_choose", "com.brinoza.business.city.view.commissionchoose.CommissionChooseActivity", false);
        // /start_add_company puts add before company, while its package is companyadd;
        // /start_broker_add above uses the opposite order, so trace callers by the path string
        // rather than by the package name.
        r.addRoute("", "", "/start_add_company", "com.brinoza.business.city.view.companyadd.CompanyAddActivity", false);
        r.addRoute("", "", "/start_company_details", "com.brinoza.business.city.view.companydetails.CompanyDetailsActivity", false);
        r.addRoute("", "", "/start_company_store_list", "com.brinoza.business.city.view.companystorelist.CompanyStoreListActivity", false);
        // Seven customer entries follow in package order, each path matching its package segment
        // word for word.
        r.addRoute("", "", "/start_customer_add", "com.brinoza.business.city.view.customeradd.CustomerAddActivity", false);
        r.addRoute("", "", "/start_customer_list", "com.brinoza.business.city.view.customerlist.CustomerListActivity", false);
        r.addRoute("", "", "/start_customer_manage", "com.brinoza.business.city.view.customermanage.CustomerManageActivity", false);
        r.addRoute("", "", "/start_customer_progress", "com.brinoza.business.city.view.customerprogress.CustomerProgressActivity", false);
        r.addRoute("", "", "/start_customer_record", "com.brinoza.business.city.view.customerrecord.CustomerRecordActivity", false);
        r.addRoute("", "", "/start_customer_select_list", "com.brinoza.business.city.view.customerselectlist.CustomerSelectListActivity", false);
        r.addRoute("", "", "/start_customer_visit", "com.brinoza.business.city.view.customervisit.CustomerVisitActivity", false);
        r.addRoute("", "", "/start_device_list", "com.brinoza.business.city.view.devicelist.DeviceListActivity", false);
        r.addRoute("", "", "/start_feedback", "com.brinoza.business.city.view.feedback.FeedbackActivity", false);
        r.addRoute("", "", "/start_gender", "com.brinoza.business.city.view.gender.GenderActivity", false);
        r.addRoute("", "", "/start_guide", "com.brinoza.business.city.view.guide.GuideActivity", false);
        r.addRoute("", "", "/start_guide_rule", "com.brinoza.business.city.view.guiderule.GuideRuleActivity", false);
        r.addRoute("", "", "/start_house_type_details", "com.brinoza.business.city.view.housetypedetails.HouseTypeDetailsActivity", false);
        r.addRoute("", "", "/start_import_customer", "com.brinoza.business.city.view.importcustomer.ImportCustomerActivity", false);
        // /start_i_originate splits the leading i into its own word for package ioriginate, and
        // the next three entries follow the same pattern.
        r.addRoute("", "", "/start_i_originate", "com.brinoza.business.city.view.ioriginate.IOriginateActivity", false);
        r.addRoute("", "", "/start_i_originate_refuse_record", "com.brinoza.business.city.view.ioriginaterefuserecord.IOriginateRefuseRecordActivity", false);
        r.addRoute("", "", "/start_i_review", "com.brinoza.business.city.view.ireview.IReviewActivity", false);
        r.addRoute("", "", "/start_i_review_refuse_record", "com.brinoza.business.city.view.ireviewrefuserecord.IReviewRefuseRecordActivity", false);
        r.addRoute("", "", "/start_location", "com.brinoza.business.city.view.location.LocationActivity", false);
        // /start_main names city.view.main.MainActivity, while /start_login in AccountRoutes names
        // a different MainActivity under account.view.main; only the package part of the string
        // tells the two classes apart.
        r.addRoute("", "", "/start_main", "com.brinoza.business.city.view.main.MainActivity", false);
        r.addRoute("", "", "/start_main_add", "com.brinoza.business.city.view.mainadd.MainAddActivity", false);
        // /start_make_a_bargain and the later /start_one_key_make_bargain look alike but name
        // separate classes, makeabargain and onekeymakebargain, placed far apart by the
        // alphabetical order.
        r.addRoute("", "", "/start_make_a_bargain", "com.brinoza.business.city.view.makeabargain.MakeABargainActivity", false);
        r.addRoute("", "", "/start_map", "com.brinoza.business.city.view.map.MapActivity", false);
        // Six moments entries follow, and their paths do not share one word order.
        r.addRoute("", "", "/start_moments", "com.brinoza.business.city.view.moments.MomentsActivity", false);
        r.addRoute("", "", "/start_moments_child", "com.brinoza.business.city.view.momentschild.MomentsChildActivity", false);
        // /start_comment_moments puts the verb first, but its package is momentscomment;
        // /start_publish_moments below does the same for momentspublish.
        r.addRoute("", "", "/start_comment_moments", "com.brinoza.business.city.view.momentscomment.MomentsCommentActivity", false);
        // This path uses the singular moment, while the next one, /start_moments_helper_details,
        // uses moments, and both name classes in momentshelper packages.
        r.addRoute("", "", "/start_moment_helper", "com.brinoza.business.city.view.momentshelper.MomentsHelperActivity", false);
        r.addRoute("", "", "/start_moments_helper_details", "com.brinoza.business.city.view.momentshelperdetails.MomentsHelperDetailsActivity", false);
        r.addRoute("", "", "/start_publish_moments", "com.brinoza.business.city.view.momentspublish.MomentsPublishActivity", false);
        // /start_new_details reads new, not news, yet names newsdetails.NewsDetailsActivity;
        // calling code has to use the path as it stands here.
        r.addRoute("", "", "/start_new_details", "com.brinoza.business.city.view.newsdetails.NewsDetailsActivity", false);
        r.addRoute("", "", "/start_nickname", "com.brinoza.business.city.view.nickname.NicknameActivity", false);
        r.addRoute("", "", "start_notification_list", "com.brinoza.business.city.view.notificationlist.NotificationListActivity", false);
        r.addRoute("", "", "start_notification_message", "com.brinoza.business.city.view.notificationmessage.NotificationMessageActivity", false);
        r.addRoute("", "", "/start_one_key_make_bargain", "com.brinoza.business.city.view.onekeymakebargain.OneKeyMakeBargainActivity", false);
        r.addRoute("", "", "/start_password", "com.brinoza.business.city.view.password.PasswordActivity", false);
        r.addRoute("", "", "/start_person_info", "com.brinoza.business.city.view.personinfo.PersonInfoActivity", false);
        r.addRoute("", "", "/start_phone", "com.brinoza.business.city.view.phone.PhoneActivity", false);
        r.addRoute("", "", "/start_popular_recognition_chip", "com.brinoza.business.city.view.popularrecognitionchip.PopularRecognitionChipActivity", false);
        // Eighteen project entries follow in package order, from projectalbum to projecttrend.
        r.addRoute("", "", "/start_project_album", "com.brinoza.business.city.view.projectalbum.ProjectAlbumActivity", false);
        r.addRoute("", "", "/start_project_collect_list", "com.brinoza.business.city.view.projectcollectlist.ProjectCollectListActivity", false);
        // /start_project_details, /start_project_details_more and /start_project_details_red_hint
        // share one prefix but name three separate classes.
        r.addRoute("", "", "/start_project_details", "com.brinoza.business.city.view.projectdetails.ProjectDetailsActivity", false);
        r.addRoute("", "", "/start_project_details_more", "com.brinoza.business.city.view.projectdetailsmore.ProjectDetailsMoreActivity", false);
        r.addRoute("", "", "/start_project_details_red_hint", "com.brinoza.business.city.view.projectdetailsredhint.ProjectDetailsRedHintActivity", false);
        r.addRoute("", "", "/start_project_gallery", "com.brinoza.business.city.view.projectgallery.ProjectGalleryActivity", false);
        r.addRoute("", "", "/start_project_list", "com.brinoza.business.city.view.projectlist.ProjectListActivity", false);
        r.addRoute("", "", "/start_project_location", "com.brinoza.business.city.view.projectlocation.ProjectLocationActivity", false);
        r.addRoute("", "", "/start_project_message", "com.brinoza.business.city.view.projectmessage.ProjectMessageActivity", false);
        r.addRoute("", "", "/start_project_owner_details", "com.brinoza.business.city.view.projectownerdetails.ProjectOwnerDetailsActivity", false);
        // /start_project_owner names projectownerlist.ProjectOwnerListActivity without the _list
        // suffix, unlike /start_project_list and /start_project_simple_list nearby.
        r.addRoute("", "", "/start_project_owner", "com.brinoza.business.city.view.projectownerlist.ProjectOwnerListActivity", false);
        r.addRoute("", "", "/start_project_poster", "com.brinoza.business.city.view.projectposter.ProjectPosterActivity", false);
        r.addRoute("", "", "/start_project_school", "com.brinoza.business.city.view.projectschool.ProjectSchoolActivity", false);
        // /start_project_share and /start_project_share_utils differ only by _utils, and both name
        // classes that end in Activity.
        r.addRoute("", "", "/start_project_share", "com.brinoza.business.city.view.projectshare.ProjectShareActivity", false);
        r.addRoute("", "", "/start_project_share_utils", "com.brinoza.business.city.view.projectshareutils.ProjectShareUtilsActivity", false);
        r.addRoute("", "", "/start_project_short_video", "com.brinoza.business.city.view.projectshortvideo.ProjectShortVideoActivity", false);
        r.addRoute("", "", "/start_project_simple_list", "com.brinoza.business.city.view.projectsimplelist.ProjectSimpleListActivity", false);
        r.addRoute("", "", "/start_project_trend", "com.brinoza.business.city.view.projecttrend.ProjectTrendActivity", false);
        // Eleven entries whose packages begin with red sit together; eight of them share the
        // /start_red_envelope prefix.
        r.addRoute("", "", "/start_red_dialog", "com.brinoza.business.city.view.reddialog.RedDialogActivity", false);
        r.addRoute("", "", "/start_red_envelope_cash", "com.brinoza.business.city.view.redenvelopecash.RedEnvelopeCashActivity", false);
        r.addRoute("", "", "/start_red_envelope_create", "com.brinoza.business.city.view.redenvelopecreate.RedEnvelopeCreateActivity", false);
        // This path extends /start_red_envelope_create with _history, and each names its own
        // package.
        r.addRoute("", "", "/start_red_envelope_create_history", "com.brinoza.business.city.view.redenvelopecreatehistory.RedEnvelopeCreateHistoryActivity", false);
        r.addRoute("", "", "/start_red_envelope_help_list", "com.brinoza.business.city.view.redenvelopehelplist.RedEnvelopeHelpListActivity", false);
        r.addRoute("", "", "/start_red_envelope_history", "com.brinoza.business.city.view.redenvelopehistory.RedEnvelopeHistoryActivity", false);
        // /start_red_envelope_history_details and /start_red_envelope_history above differ only by
        // the _details suffix.
        r.addRoute("", "", "/start_red_envelope_history_details", "com.brinoza.business.city.view.redenvelopehistorydetails.RedEnvelopeHistoryDetailsActivity", false);
        r.addRoute("", "", "/start_red_envelope_list", "com.brinoza.business.city.view.redenvelopelist.RedEnvelopeListActivity", false);
        r.addRoute("", "", "/start_red_envelope_share", "com.brinoza.business.city.view.redenvelopeshare.RedEnvelopeShareActivity", false);
        // /start_red_record and /start_red_record_details are separate from the red_envelope
        // history entries and name redrecord packages.
        r.addRoute("", "", "/start_red_record", "com.brinoza.business.city.view.redrecord.RedRecordActivity", false);
        r.addRoute("", "", "/start_red_record_details", "com.brinoza.business.city.view.redrecorddetails.RedRecordDetailsActivity", false);
        r.addRoute("", "", "/start_refuse", "com.brinoza.business.city.view.refuse.RefuseActivity", false);
        // /start_relevance_company keeps the package's word order, relevancecompany, unlike
        // /start_add_company earlier.
        r.addRoute("", "", "/start_relevance_company", "com.brinoza.business.city.view.relevancecompany.RelevanceCompanyActivity", false);
        r.addRoute("", "", "/start_report", "com.brinoza.business.city.view.report.ReportActivity", false);
        // Four shop entries follow; their paths keep the package order of words, such as
        // shopaddlist becoming /start_shop_add_list.
        r.addRoute("", "", "/start_shop_add_list", "com.brinoza.business.city.view.shopaddlist.ShopAddListActivity", false);
        r.addRoute("", "", "/start_shop_hot_list", "com.brinoza.business.city.view.shophotlist.ShopHotListActivity", false);
        r.addRoute("", "", "/start_shop_list", "com.brinoza.business.city.view.shoplist.ShopListActivity", false);
        r.addRoute("", "", "/start_shop_select_list", "com.brinoza.business.city.view.shopselectlist.ShopSelectListActivity", false);
        r.addRoute("", "", "/start_special_offers", "com.brinoza.business.city.view.specialoffers.SpecialOffersActivity", false);
        // The store entries come after specialoffers because of the alphabetical order, away from
        // /start_company_store_list, which belongs to a company package.
        r.addRoute("", "", "/start_store_add", "com.brinoza.business.city.view.storeadd.StoreAddActivity", false);
        r.addRoute("", "", "/start_store_details", "com.brinoza.business.city.view.storedetails.StoreDetailsActivity", false);
        // Three useful expressions entries share one prefix, and the edit and select variants add
        // one suffix word each.
        r.addRoute("", "", "/start_useful_expressions", "com.brinoza.business.city.view.usefulexpressions.UsefulExpressionsActivity", false);
        r.addRoute("", "", "/start_useful_expressions_edit", "com.brinoza.business.city.view.usefulexpressionsedit.UsefulExpressionsEditActivity", false);
        r.addRoute("", "", "/start_useful_expressions_select", "com.brinoza.business.city.view.usefulexpressionsselect.UsefulExpressionsSelectActivity", false);
        r.addRoute("", "", "/start_video_player", "com.brinoza.business.city.view.videoplayer.VideoPlayerActivity", false);
        // The path and package spell wechat in lower case, while the class names use WeChat; Java
        // class names are case sensitive, so this casing must be kept in all three entries.
        r.addRoute("", "", "/start_wechat_bind", "com.brinoza.business.city.view.wechatbind.WeChatBindActivity", false);
        r.addRoute("", "", "/start_wechat_bind_status", "com.brinoza.business.city.view.wechatbindstatus.WeChatBindStatusActivity", false);
        r.addRoute("", "", "/start_wechat_number", "com.brinoza.business.city.view.wechatnumber.WeChatNumberActivity", false);
        r.addRoute("", "", "/start_who_can_see", "com.brinoza.business.city.view.whocansee.WhoCanSeeActivity", false);
        // The final entry, after which register returns nothing; any problem adding an entry can
        // only show up as an exception thrown from addRoute.
        r.addRoute("", "", "/start_withdraw_history", "com.brinoza.business.city.view.withdrawhistory.WithdrawHistoryActivity", false);
    }
}

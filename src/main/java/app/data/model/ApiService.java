/*
 * Declares the app's backend endpoints for Retrofit, which builds the implementation from the
 * annotations. Each method maps one relative path and a set of request keys onto an RxJava
 * Observable that emits the decoded ApiResponse wrapper. With the RxJava call adapter these
 * Observables are cold: nothing is sent until subscription, and each subscription sends a new
 * request. Three calls are GETs; every other call is a POST. Of the POSTs, one sends a
 * converter-serialized @Body, one form-encodes fields and one uploads multipart parts; all the
 * rest carry their arguments in the URL query with an empty body. Several paths are declared more
 * than once with different parameters or result types, so the method a caller picks decides how
 * the same answer is decoded.
 */
package app.data.model;

import com.brinoza.business.city.api.CustomerDict;
import com.brinoza.business.city.api.ReportParams;

import app.account.model.Account.StoreManage;
import app.data.model.AgentReport.AgentDetail;
import app.data.model.CompanyResponse.CompanyManage;
import app.data.model.DashboardResponse.MoneyData;
import app.data.model.HouseDetail2.TalkTool;
import app.net.convert.ApiResponse;
import app.net.convert.ApiStatusResult;
import com.app.business.update.bean.AppPackageInfo;
import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import io.reactivex.Observable;

/**
 * 业务接口定义
 */
public interface ApiService {
    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path, and that base
     * URL must end in "/". The single userId becomes ?userId=...; a null userId is left out of the
     * query rather than sent as the text "null".
     */
    @POST("commonSelect/mapFindCompanyList")
    Observable<ApiResponse<List<StoreInfo3>>> getMapCompanyList(
            @Query("userId") String userId
    );

    /**
     * The phone number and inputCode travel in the URL query of a POST whose body is empty, so
     * they are part of the request URL. The answer decodes as BaseResponse inside the shared
     * wrapper.
     */
    @POST("commonUpdate/updatePhone")
    Observable<ApiResponse<BaseResponse>> bindPhone(
            @Query("userId") String userId,
            @Query("phone") String phone,
            @Query("inputCode") String inputCode
    );

    /**
     * Wire keys come from the annotation strings, not from the Java parameter names. Example:
     * ("u1", "c9", "1", "3") builds
     * commonSelect/newsList?userId=u1&city=c9&projectType=1&arrposid=3, with the keys in
     * declaration order.
     */
    @POST("commonSelect/newsList")
    Observable<ApiResponse<List<Article>>> fetchArticles(
            @Query("userId") String userId,
            @Query("city") String city,
            @Query("projectType") String projectType,
            @Query("arrposid") String arrposid
    );

    /**
     * Uses the same StoreInfo3 list element as getMapCompanyList and getMapStoreList, so one model
     * decodes all three map lists. Only this variant narrows the list by city and cityType.
     */
    @POST("commonSelect/mapFindProjectList")
    Observable<ApiResponse<List<StoreInfo3>>> getMapProjectList(
            @Query("userId") String userId,
            @Query("city") String city,
            @Query("cityType") String cityType
    );

    /**
     * This shares its path with fetchNewsList. This variant sends only the user and decodes into
     * the message counts (MessageList), while the other also sends the city and decodes into a page
     * of notices (TitledItem).
     */
    @POST("commonSelect/messageList")
    Observable<ApiResponse<MessageList>> getMessageList(
            @Query("userId") String userId
    );

    /**
     * Both ids are Strings. A null redbagId removes the key from the query entirely instead of
     * sending it empty.
     */
    @POST("commonUpdate/getTeamRedbag")
    Observable<ApiResponse<BaseResponse>> getTeamRedbag(
            @Query("userId") String userId,
            @Query("redbagId") String redbagId
    );

    /**
     * Sends six query values: clock type, address text, location string and img are all Strings.
     * This method uploads no file; uploadPictures is the only multipart call here.
     */
    @POST("commissionerUpdate/storeClock")
    Observable<ApiResponse<BaseResponse>> storeClock(
            @Query("userId") String userId,
            @Query("storeId") String storeId,
            @Query("type") String type,
            @Query("address") String address,
            @Query("location") String location,
            @Query("img") String img
    );

    /**
     * Overloaded with the companyData queryPage further down, and Java tells the two apart by
     * arity: six Strings here, five there. Adding or removing a parameter on either can make call
     * sites bind to the other method or stop compiling. The dates are passed through exactly as
     * the caller formats them.
     */
    @POST("specialSelect/businessTrendSingle")
    Observable<ApiResponse<ProjectReport.ChartData>> queryPage(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("beforeDate") String beforeDate,
            @Query("afterDate") String afterDate,
            @Query("type") String type,
            @Query("status") String status
    );

    /**
     * The server is addressed by the path string exactly as written. Renaming the Java method
     * changes nothing on the wire.
     */
    @POST("commissionerSelect/getComapnyManage")
    Observable<ApiResponse<CompanyResponse>> getCompanyDetail(
            @Query("userId") String userId,
            @Query("companyId") String companyId
    );

    /**
     * Decodes the same CheckItem list element as getDictList. This variant also filters by city
     * and projectType.
     */
    @POST("commonSelect/label")
    Observable<ApiResponse<List<CheckItem>>> getLabels(
            @Query("userId") String userId,
            @Query("city") String city,
            @Query("projectType") String projectType,
            @Query("type") String type
    );

    /**
     * classType is the only filter. A null classType sends just the userId.
     */
    @POST("ordinarySelect/friendsAssistant")
    Observable<ApiResponse<List<ClassSchedule>>> getClassSchedules(
            @Query("userId") String userId,
            @Query("classType") String classType
    );

    /**
     * queryPage, queryByDateRange and queryByCategory all post userId, projectId, a
     * beforeDate/afterDate range and a type. Each decodes into a different nested ProjectReport
     * type; this one also sends tag.
     */
    @POST("specialSelect/operationSingle")
    Observable<ApiResponse<ProjectReport.OperationStats>> queryByDateRange(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("beforeDate") String beforeDate,
            @Query("afterDate") String afterDate,
            @Query("type") String type,
            @Query("tag") String tag
    );

    /**
     * A null searchName is dropped, so the request then carries only userId.
     */
    @POST("commonSelect/customerList")
    Observable<ApiResponse<List<Customer>>> getCustomerList(
            @Query("userId") String userId,
            @Query("searchName") String searchName
    );

    /**
     * Shares ordinarySelect/myRedbagReceiveList with getRedbagReceiveList. This variant adds
     * pageNo and pageSize and decodes a PagedResult<RedbagActivity>; the other decodes a
     * WithdrawSummary from the same path. The int keys are always sent, 0 included, because
     * primitives cannot be null.
     */
    @POST("ordinarySelect/myRedbagReceiveList")
    Observable<ApiResponse<PagedResult<RedbagActivity>>> getRedbagReceivePage(
            @Query("userId") String userId,
            @Query("redbagUseState") String redbagUseState,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Both keys are optional Strings, and the answer decodes as Certificate.
     */
    @POST("nodeSelect/isIdNumber")
    Observable<ApiResponse<Certificate>> checkIdNumber(
            @Query("userId") String userId,
            @Query("projectId") String projectId
    );

    @GET("nodeSelect/getCitiesList")
    Observable<ApiResponse<List<CityInfo>>> getCitiesList(
            @Query("userId") String userId
    );

    /**
     * Free-text title and content go into the URL and are percent-encoded by Retrofit, so longer
     * text lengthens the URL directly. userId is the fourth parameter here, but keys rather than
     * positions identify values on the wire.
     */
    @POST("specialUpdate/addHousesDynamic")
    Observable<ApiResponse<ApiMessage>> addHousesDynamic(
            @Query("title") String title,
            @Query("content") String content,
            @Query("img") String img,
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("type") String type,
            @Query("companyGroup") String companyGroup
    );

    /**
     * photo is a query String, not a file part. This call sends no file.
     */
    @POST("commonUpdate/updateHeadPhoto")
    Observable<ApiResponse<BaseResponse>> updateHeadPhoto(
            @Query("userId") String userId,
            @Query("photo") String photo
    );

    @POST("specialUpdate/adjustApplySave")
    Observable<ApiResponse<MessageResponse2>> saveAdjustApply(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /**
     * Posts targetId, type and comment to ordinaryUpdate/economicCircleCommentLike and decodes
     * LikedItem. fetchSuggestions sends the same four keys to
     * commonUpdate/housesDynamicCommentLike.
     */
    @POST("ordinaryUpdate/economicCircleCommentLike")
    Observable<ApiResponse<LikedItem>> fetchSearchTips(
            @Query("userId") String userId,
            @Query("targetId") String targetId,
            @Query("type") String type,
            @Query("comment") String comment
    );

    /**
     * Only the activity id and user are sent, and the answer decodes as a plain BaseResponse.
     */
    @POST("commonSelect/checkActivity")
    Observable<ApiResponse<BaseResponse>> checkActivity(
            @Query("userId") String userId,
            @Query("activityId") String activityId
    );

    /**
     * A GET with version and code keys, decoding the data as VersionInfo. A null version drops the
     * key.
     */
    @GET("commonSelect/getAreaJsonList")
    Observable<ApiResponse<VersionInfo>> getAreaData(
            @Query("version") String version,
            @Query("code") String code
    );

    /**
     * The answer decodes as PagedResult<StoreInfo> although no pageNo or pageSize keys are sent
     * from here.
     */
    @POST("commissionerSelect/storeClockRecord")
    Observable<ApiResponse<PagedResult<StoreInfo>>> getStoreList(
            @Query("userId") String userId,
            @Query("storeId") String storeId,
            @Query("search") String search,
            @Query("tag") String tag
    );

    /**
     * Shares its name with the businessDynamic fetchPageList, which takes (String, int, int); this
     * one takes (String, String, int, int) and decodes ProjectInfo items. fetchPageListByType
     * reuses this path with an int type added and a different item type.
     */
    @POST("ordinarySelect/economicCircleList")
    Observable<ApiResponse<PagedResult<ProjectInfo>>> fetchPageList(
            @Query("userId") String userId,
            @Query("city") String city,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * The same list as fetchPageList, of one type of post only.
     */
    @POST("ordinarySelect/economicCircleList")
    Observable<ApiResponse<PagedResult<UserFeedPost>>> fetchPageListByType(
            @Query("userId") String userId,
            @Query("city") String city,
            @Query("type") int type,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Sends redbagOrder with the user, and the answer decodes as MessageResult.
     */
    @POST("ordinarySelect/checkRedbagPay")
    Observable<ApiResponse<MessageResult>> checkRedbagPay(
            @Query("userId") String userId,
            @Query("redbagOrder") String redbagOrder
    );

    /**
     * getNewRedbag, completeNewRedbag and newRedbagCash all decode RedbagResponse. getNewRedbag
     * keys by redbagId; the other two key by redbagUseId.
     */
    @POST("ordinaryUpdate/getNewRedbag")
    Observable<ApiResponse<RedbagResponse>> getNewRedbag(
            @Query("userId") String userId,
            @Query("redbagId") String redbagId
    );

    /**
     * Only userId is sent, and the data decodes as RedbagWithdrawal.
     */
    @POST("ordinarySelect/isShowWithdrawal")
    Observable<ApiResponse<RedbagWithdrawal>> fetchRedbagWithdrawal(
            @Query("userId") String userId
    );

    /**
     * The only method without parameters. The request is the bare path with an empty POST body.
     */
    @POST("ordinarySelect/findProportion")
    Observable<ApiResponse<ServiceFeeInfo>> findProportion();

    /**
     * The unpaged variant of myRedbagReceiveList (see getRedbagReceivePage). No paging keys are
     * sent, and the data decodes as WithdrawSummary rather than a page.
     */
    @POST("ordinarySelect/myRedbagReceiveList")
    Observable<ApiResponse<WithdrawSummary>> getRedbagReceiveList(
            @Query("userId") String userId,
            @Query("redbagUseState") String redbagUseState
    );

    /**
     * Shares its shape with submitBackToRaiseReason: a preparationId, a free-text reason and a
     * date string, all decoded as ResultMessage2. Here the keys are explain and chargebackDate.
     */
    @POST("specialUpdate/chargebackApply")
    Observable<ApiResponse<ResultMessage2>> submitChargebackReason(
            @Query("userId") String userId,
            @Query("preparationId") String preparationId,
            @Query("explain") String explain,
            @Query("chargebackDate") String chargebackDate
    );

    /**
     * Sends userId, redbagId and projectId, and decodes ShareImages. getProjectShare sends the
     * same three keys to ordinarySelect/projectShare but decodes ProjectShareImages.
     */
    @POST("ordinarySelect/redbagShare")
    Observable<ApiResponse<ShareImages>> getRedbagShare(
            @Query("userId") String userId,
            @Query("redbagId") String redbagId,
            @Query("projectId") String projectId
    );

    /**
     * The inner type is fully qualified because the simple name ApiResponse in this file means the
     * imported app.net.convert.ApiResponse. That single-type import shadows the same-package
     * app.data.model.ApiResponse, so the package one must be named in full, as saveStore and the
     * agentSave method also do.
     */
    @POST("commissionerUpdate/companyAdd")
    Observable<ApiResponse<app.data.model.ApiResponse>> submitCompanyInfo(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /**
     * type, pageNo and pageSize are ints and always present; only userId and projectId can drop
     * out when null.
     */
    @POST("commonSelect/projectTalkToolListV2")
    Observable<ApiResponse<PagedResult<ShareArticle>>> getShareArticles(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("type") int type,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Has the same four keys and LikedItem result as fetchSearchTips, but targets
     * housesDynamicCommentLike under commonUpdate instead of ordinaryUpdate.
     */
    @POST("commonUpdate/housesDynamicCommentLike")
    Observable<ApiResponse<LikedItem>> fetchSuggestions(
            @Query("userId") String userId,
            @Query("targetId") String targetId,
            @Query("type") String type,
            @Query("comment") String comment
    );

    /**
     * Keyed by languageId with no userId. deleteLanguage keys by the same id, while addLanguage
     * and findLanguage key by agentId.
     */
    @POST("ordinaryUpdate/updateLanguage")
    Observable<ApiResponse<BaseResponse>> updateLanguage(
            @Query("languageId") String languageId,
            @Query("content") String content
    );

    /**
     * Takes only the user, and the data decodes as AppletImage.
     */
    @POST("commonSelect/appletWechatImage")
    Observable<ApiResponse<AppletImage>> getAppletWechatImage(
            @Query("userId") String userId
    );

    /**
     * Posts to commonSelect/isShowRedbag with the city company and decodes a RedbagConfig.
     */
    @POST("commonSelect/isShowRedbag")
    Observable<ApiResponse<RedbagConfig>> fetchCityInfo(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany
    );

    /**
     * The same path is declared again below as getCityInfo, which reads the answer as
     * ShareStatsResponse; here it decodes as ListDataWrapper. Both send userId and cityCompany
     * only.
     */
    @POST("ordinarySelect/myRedbagProvideStatistics")
    Observable<ApiResponse<ListDataWrapper>> getRedbagProvideStatistics(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany
    );

    /**
     * Only id is sent, without a userId, and the answer is a list of KeyValueResponse pairs.
     */
    @POST("commonSelect/projectMoreInfo")
    Observable<ApiResponse<List<KeyValueResponse>>> fetchList(
            @Query("id") String id
    );

    /**
     * The feedback text and img reference travel as query values. A null img simply omits that
     * key.
     */
    @POST("commonUpdate/userFeedback")
    Observable<ApiResponse<BaseResponse>> saveFeedback(
            @Query("userId") String userId,
            @Query("feedback") String feedback,
            @Query("img") String img
    );

    /**
     * Sends seven keys. redbagType, timeType, pageNo and pageSize are ints and always sent, while
     * cityCompany and searchName drop out when null. Example: ("u1", null, 1, 2, null, 1, 20)
     * sends userId=u1&redbagType=1&timeType=2&pageNo=1&pageSize=20.
     */
    @POST("ordinarySelect/redbagReceiveRecord")
    Observable<ApiResponse<PagedResult<RedBagUseRecord>>> getRedbagReceiveRecord(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany,
            @Query("redbagType") int redbagType,
            @Query("timeType") int timeType,
            @Query("searchName") String searchName,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Sends userId and projectId, and the data decodes as MoneyWrapper.
     */
    @POST("specialSelect/findReceivableMoneyCount")
    Observable<ApiResponse<MoneyWrapper>> getReceivableMoneyCount(
            @Query("userId") String userId,
            @Query("projectId") String projectId
    );

    /**
     * Posts to commonSelect/systemMessageList and decodes pages of Notification2. getMessageDetail
     * reads the same Notification2 type from commonUpdate/updateMessage.
     */
    @POST("commonSelect/systemMessageList")
    Observable<ApiResponse<PagedResult<Notification2>>> fetchProjectList(
            @Query("userId") String userId,
            @Query("type") int type,
            @Query("informationState") String informationState,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * commonSelect/housesDynamicList is declared again as getProjectPage with identical
     * parameters. The two differ only in element type (FeedPost here, ProjectInfo there), so the
     * same answer is read through whichever model the caller picks.
     */
    @POST("commonSelect/housesDynamicList")
    Observable<ApiResponse<PagedResult<FeedPost>>> fetchAlternatePageList(
            @Query("userId") String userId,
            @Query("cityCompanyId") String cityCompanyId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Pages through one customer's visitors with int paging keys. The whole answer decodes as
     * VisitRecordResponse rather than a PagedResult.
     */
    @POST("commonSelect/customerVisitor")
    Observable<ApiResponse<VisitRecordResponse>> getCustomerVisitors(
            @Query("userId") String userId,
            @Query("customerId") String customerId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Decodes a PagedResult although no paging keys are sent. Its element type is ProjectItem, the
     * same as fetchProjects.
     */
    @POST("commonSelect/myCollection")
    Observable<ApiResponse<PagedResult<ProjectItem>>> getMyCollection(
            @Query("userId") String userId,
            @Query("projectType") String projectType
    );

    /**
     * pageSize is a String here, so a null omits it, and there is no pageNo parameter: any page
     * number has to ride inside params. The wire order is userId, then the map's entries in
     * iteration order, then pageSize. Example: a LinkedHashMap {status=1, pageNo=2} with "10"
     * gives userId=..&status=1&pageNo=2&pageSize=10.
     */
    @POST("commissionerSelect/storeList")
    Observable<ApiResponse<PagedResult<StoreInfo2>>> getReviewsByStatus(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params,
            @Query("pageSize") String pageSize
    );

    /**
     * This is the only non-multipart method with a request body. ShareTracingData is serialized
     * by the converter configured on the Retrofit instance, not placed in the query string.
     * Retrofit rejects a null body argument.
     */
    @POST("commissionerSelect/shareTracing")
    Observable<ApiResponse<ErrorInfo>> getShareTracing(
            @Body ShareTracingData request
    );

    /**
     * projectId and webshopId narrow the check, and the answer decodes as ResultMessage, the same
     * type fetchProjectStatus returns.
     */
    @POST("ordinarySelect/checkRedbagPayProject")
    Observable<ApiResponse<ResultMessage>> checkRedbagPayProject(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("webshopId") String webshopId
    );

    /**
     * The data type is declared as ArrayList rather than List, so callers receive the concrete
     * list type. The only key is cityCompany.
     */
    @POST("commissionerSelect/getCompanyGroup")
    Observable<ApiResponse<ArrayList<Group>>> getCompanyGroup(
            @Query("cityCompany") String cityCompany
    );

    /**
     * Three optional ids are sent, and the answer decodes as ShareContent.
     */
    @POST("commonSelect/newsDetails")
    Observable<ApiResponse<ShareContent>> getNewsDetails(
            @Query("userId") String userId,
            @Query("cityCompanyId") String cityCompanyId,
            @Query("id") String id
    );

    /**
     * The reason and date of this refund request travel under earnestComment and withdrawalDate.
     */
    @POST("specialUpdate/refundMoneyApply")
    Observable<ApiResponse<ResultMessage2>> submitBackToRaiseReason(
            @Query("userId") String userId,
            @Query("preparationId") String preparationId,
            @Query("earnestComment") String earnestComment,
            @Query("withdrawalDate") String withdrawalDate
    );

    /**
     * Sends the five keys shared with queryPage, minus status, and decodes
     * ProjectReport.MoneySummary.
     */
    @POST("specialSelect/receivableMoneySingle")
    Observable<ApiResponse<ProjectReport.MoneySummary>> queryByCategory(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("beforeDate") String beforeDate,
            @Query("afterDate") String afterDate,
            @Query("type") String type
    );

    /**
     * Keyed by redbagUseId, like newRedbagCash, and decodes the same RedbagResponse.
     */
    @POST("ordinaryUpdate/completeNewRedbag")
    Observable<ApiResponse<RedbagResponse>> completeNewRedbag(
            @Query("userId") String userId,
            @Query("redbagUseId") String redbagUseId
    );

    /**
     * CustomerDict comes from a package outside app.data.model, as does ReportParams, which
     * getReportBefore returns.
     */
    @POST("commonSelect/getDictCusList")
    Observable<ApiResponse<CustomerDict>> getCustomerDict(
            @Query("userId") String userId
    );

    /**
     * Declared again below as getRedbagPage with identical parameters. This one decodes RedBagInfo
     * items, that one RedbagProject items.
     */
    @POST("ordinarySelect/myRedbagProvideList")
    Observable<ApiResponse<PagedResult<RedBagInfo>>> getRedbagProvideList(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * type selects which pending counts come back, and the answer decodes as PendingCounts.
     */
    @POST("specialSelect/myExamineNum")
    Observable<ApiResponse<PendingCounts>> getPendingCounts(
            @Query("userId") String userId,
            @Query("type") String type
    );

    /**
     * Sends the user and the city company, and the answer decodes as UnreadNotices.
     */
    @POST("commonSelect/systemMessageInfo")
    Observable<ApiResponse<UnreadNotices>> getUnreadNotices(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany
    );

    /**
     * The user record's fields all travel in params. Any null value in that map makes Retrofit
     * throw before the request is sent.
     */
    @POST("commissionerUpdate/sysUserSave")
    Observable<ApiResponse<CommissionerSaveResult>> saveSysUser(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /**
     * Decodes the same CheckItem element as getLabels, keyed only by type.
     */
    @POST("commonSelect/getDictList")
    Observable<ApiResponse<List<CheckItem>>> getDictList(
            @Query("userId") String userId,
            @Query("type") String type
    );

    /**
     * getNotices and getNoticesByFilter both page CustomerNotice. This one takes status and type
     * as fixed keys, while toAuditList takes arbitrary filters in a map.
     */
    @POST("specialSelect/myExaminelist")
    Observable<ApiResponse<PagedResult<CustomerNotice>>> getNotices(
            @Query("userId") String userId,
            @Query("status") String status,
            @Query("type") String type,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * maxStatus, minStatus and reason are sent exactly as given. No status values are checked or
     * derived in this call.
     */
    @POST("specialUpdate/reportAndVisitAudit")
    Observable<ApiResponse<ResultMessage2>> submitRejectReason(
            @Query("userId") String userId,
            @Query("preparationId") String preparationId,
            @Query("maxStatus") String maxStatus,
            @Query("minStatus") String minStatus,
            @Query("reason") String reason
    );

    /**
     * Keyed by agentId rather than userId, with a currentDate string, and returns a list of
     * CommissionConfig.
     */
    @POST("nodeSelect/timeRange")
    Observable<ApiResponse<List<CommissionConfig>>> getTimeRange(
            @Query("agentId") String agentId,
            @Query("projectId") String projectId,
            @Query("currentDate") String currentDate
    );

    /**
     * Shares commonSelect/messageList with getMessageList, but also sends the city and decodes into
     * a page of notices (TitledItem).
     */
    @POST("commonSelect/messageList")
    Observable<ApiResponse<PagedResult<TitledItem>>> fetchNewsList(
            @Query("userId") String userId,
            @Query("city") String city
    );

    /**
     * Takes only userId, unlike getMapProjectList, and decodes the same StoreInfo3 elements.
     */
    @POST("commonSelect/mapFindStoreList")
    Observable<ApiResponse<List<StoreInfo3>>> getMapStoreList(
            @Query("userId") String userId
    );

    /**
     * Takes only the user, and the data decodes as QrCodeInfo.
     */
    @POST("commissionerSelect/getQRCode")
    Observable<ApiResponse<QrCodeInfo>> getQrCode(
            @Query("userId") String userId
    );

    /**
     * wechatData is one query String. Whatever structure it holds is percent-encoded into the URL
     * by Retrofit.
     */
    @POST("commonSelect/wechatBinding")
    Observable<ApiResponse<BaseResponse>> bindWechat(
            @Query("userId") String userId,
            @Query("userPhone") String userPhone,
            @Query("captcha") String captcha,
            @Query("type") String type,
            @Query("wechatData") String wechatData
    );

    /**
     * The element type is HouseDetail2's nested HouseDynamic. The unqualified HouseDynamic used by
     * getHousesDynamicDetails and getEconomicCircleDetails is a different type.
     */
    @POST("commonSelect/projectHousesDynamicsList")
    Observable<ApiResponse<PagedResult<HouseDetail2.HouseDynamic>>> getProjectHousesDynamics(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("type") String type,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Pages by int pageNo and pageSize, which are always sent. The items decode as ProjectDetail.
     */
    @POST("specialSelect/specialList")
    Observable<ApiResponse<PagedResult<ProjectDetail>>> getRecordList(
            @Query("userId") String userId,
            @Query("projectType") String projectType,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Sends userId, projectId and a type string, and decodes ProjectCouponStatus.
     */
    @POST("ordinaryUpdate/addCoupon")
    Observable<ApiResponse<ProjectCouponStatus>> addCoupon(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("type") String type
    );

    /**
     * Takes ten optional Strings, and every null one is left out. Example: setting only userId,
     * projectId and shareType yields a three-key query.
     */
    @POST("commonUpdate/shareLogSave")
    Observable<ApiResponse<BaseResponse>> saveShareLog(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("redbagId") String redbagId,
            @Query("shareType") String shareType,
            @Query("activityId") String activityId,
            @Query("commonId") String commonId,
            @Query("type") String type,
            @Query("shareTitle") String shareTitle,
            @Query("redbagUseId") String redbagUseId,
            @Query("templateId") String templateId
    );

    /**
     * Sends userId and storeId, and decodes StoreResponse.
     */
    @POST("commissionerSelect/getStoreManage")
    Observable<ApiResponse<StoreResponse>> fetchStore(
            @Query("userId") String userId,
            @Query("storeId") String storeId
    );

    /**
     * Posts a date range and type to specialSelect/findData and decodes AccountStats.
     * commissionerSelect/findData, used by queryStatistics, is a different path that takes only
     * userId.
     */
    @POST("specialSelect/findData")
    Observable<ApiResponse<AccountStats>> submitRecord(
            @Query("userId") String userId,
            @Query("beforeDate") String beforeDate,
            @Query("afterDate") String afterDate,
            @Query("type") String type
    );

    /**
     * Like submitCompanyInfo, it wraps the package's own ApiResponse type and takes the store's
     * fields in params.
     */
    @POST("commissionerUpdate/storeSave")
    Observable<ApiResponse<app.data.model.ApiResponse>> saveStore(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /**
     * The Java parameter appVersion is sent under the key written in the annotation, which is what
     * the server receives. AppPackageInfo comes from an update bean package outside this one.
     */
    @POST("commonSelect/appPackage")
    Observable<ApiResponse<AppPackageInfo>> checkUpgrade(
            @Query("appType") String appType,
            @Query("appPackage") String appPackage,
            @Query("appVeriosn") String appVersion
    );

    /**
     * Sends three keys, and the data decodes as PreferentialActivities.
     */
    @POST("ordinarySelect/preferentialActList")
    Observable<ApiResponse<PreferentialActivities>> getPreferentialActivities(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany,
            @Query("type") String type
    );

    /**
     * Takes only the user, and the data decodes as ReportParams.
     */
    @POST("nodeSelect/reportBefore")
    Observable<ApiResponse<ReportParams>> getReportBefore(
            @Query("userId") String userId
    );

    /**
     * partakeRole is sent beside cityCompany, and the data decodes as ActivityList.
     */
    @POST("commonSelect/activityList")
    Observable<ApiResponse<ActivityList>> getActivityList(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany,
            @Query("partakeRole") String partakeRole
    );

    /**
     * Returns a plain List of LoginLog with no paging.
     */
    @POST("commonSelect/myLoginLog")
    Observable<ApiResponse<List<LoginLog>>> getLoginLogs(
            @Query("userId") String userId
    );

    /**
     * Takes only userId, unlike specialSelect/findData.
     */
    @POST("commissionerSelect/findData")
    Observable<ApiResponse<StatisticsResponse>> queryStatistics(
            @Query("userId") String userId
    );

    /**
     * Shares its parameters with getRedbagShare but posts to a different path and decodes
     * ProjectShareImages.
     */
    @POST("ordinarySelect/projectShare")
    Observable<ApiResponse<ProjectShareImages>> getProjectShare(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("redbagId") String redbagId
    );

    /**
     * Sends userId and projectId, and decodes HouseTrendResponse.
     */
    @POST("commonSelect/projectHousesTrendList")
    Observable<ApiResponse<HouseTrendResponse>> getHouseTrend(
            @Query("userId") String userId,
            @Query("projectId") String projectId
    );

    /**
     * Sends userId and customerId, and decodes CustomerResponse.
     */
    @POST("commonSelect/customerDetails")
    Observable<ApiResponse<CustomerResponse>> getCustomerDetails(
            @Query("userId") String userId,
            @Query("customerId") String customerId
    );

    /**
     * Only languageId is sent.
     */
    @POST("ordinaryUpdate/delLanguage")
    Observable<ApiResponse<BaseResponse>> deleteLanguage(
            @Query("languageId") String languageId
    );

    /**
     * Keyed by lotteryUseId alongside userId.
     */
    @POST("ordinaryUpdate/addCash")
    Observable<ApiResponse<BaseResponse>> addCash(
            @Query("userId") String userId,
            @Query("lotteryUseId") String lotteryUseId
    );

    /**
     * ApiResponse2 here is a separate model type inside the network wrapper, not the wrapper
     * itself.
     */
    @POST("commonSelect/getPhoneByUser")
    Observable<ApiResponse<ApiResponse2>> getPhoneByUser(
            @Query("userId") String userId,
            @Query("phone") String phone,
            @Query("name") String name
    );

    /**
     * Keyed by agentId, not userId.
     */
    @POST("ordinarySelect/findLanguage")
    Observable<ApiResponse<CommonLanguages>> findLanguage(
            @Query("agentId") String agentId,
            @Query("type") String type
    );

    /**
     * Decodes the whole ProjectReport. Its nested ChartData, OperationStats and MoneySummary are
     * what queryPage, queryByDateRange and queryByCategory return for a projectId.
     */
    @POST("specialSelect/specialDetail")
    Observable<ApiResponse<ProjectReport>> queryLocationInfo(
            @Query("userId") String userId,
            @Query("projectId") String projectId
    );

    /**
     * denomination, quantity and requiredNum are Strings formatted by the caller. This call checks
     * no numbers.
     */
    @POST("ordinaryUpdate/rechargeRedbag")
    Observable<ApiResponse<RedbagResult>> rechargeRedbag(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("webshopId") String webshopId,
            @Query("cityCompanyId") String cityCompanyId,
            @Query("denomination") String denomination,
            @Query("quantity") String quantity,
            @Query("requiredNum") String requiredNum
    );

    /**
     * Takes only the user, and the data decodes as PhoneVisibility.
     */
    @POST("commonSelect/cusPhoneHiddenSetting")
    Observable<ApiResponse<PhoneVisibility>> getPhoneHiddenSetting(
            @Query("userId") String userId
    );

    /**
     * Sends the fixed keys userId, city and projectType, then the map entries, then pageSize.
     * pageSize is an int and always sent. The page number has no parameter of its own, so it has
     * to come through params.
     */
    @POST("commonSelect/projectList")
    Observable<ApiResponse<PagedResult<ProjectItem>>> fetchProjects(
            @Query("userId") String userId,
            @Query("city") String city,
            @Query("projectType") String projectType,
            @QueryMap Map<String, String> params,
            @Query("pageSize") int pageSize
    );

    /**
     * Sends six keys, with the two paging ints always present. The items decode as VisitorRecord.
     */
    @POST("commonSelect/customerVisitorStatistics")
    Observable<ApiResponse<PagedResult<VisitorRecord>>> getCommentList(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany,
            @Query("webshopId") String webshopId,
            @Query("searchName") String searchName,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Posts to an update path and returns the message as Notification2.
     */
    @POST("commonUpdate/updateMessage")
    Observable<ApiResponse<Notification2>> getMessageDetail(
            @Query("userId") String userId,
            @Query("type") String type,
            @Query("messageId") String messageId
    );

    /**
     * Returns a list of TreeNode for a city and project type.
     */
    @POST("commonSelect/projectCityRegionlist")
    Observable<ApiResponse<List<TreeNode>>> getProjectCityRegions(
            @Query("userId") String userId,
            @Query("city") String city,
            @Query("projectType") String projectType
    );

    /**
     * saveTrade and saveEarnestMoney share one shape: userId, a map of form values, and one image
     * reference string appended last.
     */
    @POST("nodeUpdate/tradeSave")
    Observable<ApiResponse<MessageResponse2>> saveTrade(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params,
            @Query("tradeImg") String tradeImg
    );

    /**
     * customerName, contacts1 and contactsPhone1 are fixed keys, and any further fields go in
     * params. That map must hold no null values.
     */
    @POST("commonUpdate/addCustomer")
    Observable<ApiResponse<BaseResponse>> addCustomer(
            @Query("userId") String userId,
            @Query("customerName") String customerName,
            @Query("contacts1") String contacts1,
            @Query("contactsPhone1") String contactsPhone1,
            @QueryMap Map<String, String> params
    );

    /**
     * Sends userId, id and city, and decodes HouseDetail2 with its nested HouseDynamic and
     * TalkTool types.
     */
    @POST("commonSelect/projectDetails")
    Observable<ApiResponse<HouseDetail2>> getProjectDetails(
            @Query("userId") String userId,
            @Query("id") String id,
            @Query("city") String city
    );

    /**
     * location, locationName, visitDate and accessingImg are Strings placed in the query as given.
     */
    @POST("nodeUpdate/visitSave")
    Observable<ApiResponse<BaseResponse>> saveVisit(
            @Query("userId") String userId,
            @Query("preparationId") String preparationId,
            @Query("location") String location,
            @Query("locationName") String locationName,
            @Query("visitDate") String visitDate,
            @Query("accessingImg") String accessingImg
    );

    /**
     * Takes only the user and decodes a BaseResponse.
     */
    @POST("commonSelect/isWeChat")
    Observable<ApiResponse<BaseResponse>> isWeChat(
            @Query("userId") String userId
    );

    /**
     * Takes only userId, and the data decodes as RedbagSummary.
     */
    @POST("ordinarySelect/myRedbagReceiveStatistics")
    Observable<ApiResponse<RedbagSummary>> getRedbagReceiveStatistics(
            @Query("userId") String userId
    );

    /**
     * Keyed by redbagId, unlike newRedbagCash, which keys by redbagUseId.
     */
    @POST("commonUpdate/redbagCash")
    Observable<ApiResponse<BaseResponse>> redbagCash(
            @Query("userId") String userId,
            @Query("redbagId") String redbagId
    );

    /**
     * Sends six keys, with the two paging ints always present; cityCompany, projectType and search
     * drop out when null.
     */
    @POST("ordinarySelect/amountList")
    Observable<ApiResponse<PagedResult<StoreAgent>>> getAmountList(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany,
            @Query("projectType") String projectType,
            @Query("search") String search,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Posts to commissionerSelect/moneyData with map filters and decodes AmountSummary2.
     */
    @POST("commissionerSelect/moneyData")
    Observable<ApiResponse<AmountSummary2>> submit(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /**
     * Sends userId, then the filter map, then the int paging keys, in that order on the wire.
     */
    @POST("specialSelect/toAuditList")
    Observable<ApiResponse<PagedResult<CustomerNotice>>> getNoticesByFilter(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Sends four optional ids, and the answer decodes as BaseResponse.
     */
    @POST("ordinaryUpdate/projectAdd")
    Observable<ApiResponse<BaseResponse>> addProject(
            @Query("userId") String userId,
            @Query("webshopId") String webshopId,
            @Query("projectId") String projectId,
            @Query("cityCompany") String cityCompany
    );

    /**
     * jsonStr is sent as one query value, percent-encoded into the URL, so the URL grows with its
     * length.
     */
    @POST("commonUpdate/customerImport")
    Observable<ApiResponse<BaseResponse>> importCustomers(
            @Query("userId") String userId,
            @Query("jsonStr") String jsonStr
    );

    /**
     * Two paging ints are always sent, and the items decode as RedbagStatistics.
     */
    @POST("ordinarySelect/redbagStatistics")
    Observable<ApiResponse<PagedResult<RedbagStatistics>>> getRedbagStatistics(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Shares its keys and result type with completeNewRedbag.
     */
    @POST("ordinaryUpdate/newRedbagCash")
    Observable<ApiResponse<RedbagResponse>> newRedbagCash(
            @Query("userId") String userId,
            @Query("redbagUseId") String redbagUseId
    );

    /**
     * Posts to commonUpdate/shutDynamic. The int type is always sent, and the answer decodes as
     * ApiStatusResult.
     */
    @POST("commonUpdate/shutDynamic")
    Observable<ApiResponse<ApiStatusResult>> fetchNearby(
            @Query("userId") String userId,
            @Query("type") int type,
            @Query("businessId") String businessId,
            @Query("projectId") String projectId
    );

    /**
     * Sends only userId and activityId.
     */
    @POST("commonUpdate/shareActivity")
    Observable<ApiResponse<BaseResponse>> shareActivity(
            @Query("userId") String userId,
            @Query("activityId") String activityId
    );

    /**
     * Mixes fixed keys with a map. projectId comes after pageSize and before the map entries; a
     * null projectId is dropped, but a null map value throws.
     */
    @POST("specialSelect/findReceivableMoneyList")
    Observable<ApiResponse<PagedResult<StoreAgent>>> getReceivableMoneyList(
            @Query("userId") String userId,
            @Query("projectType") String projectType,
            @Query("search") String search,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("projectId") String projectId,
            @QueryMap Map<String, String> params
    );

    /**
     * Sends userId, then the filter map, then the paging ints.
     */
    @POST("commissionerSelect/agentList")
    Observable<ApiResponse<PagedResult<Agent>>> getAgentList(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Returns a list of TypeItem for one project.
     */
    @POST("commonSelect/projectHousesDynamicsTitle")
    Observable<ApiResponse<List<TypeItem>>> fetchTabs(
            @Query("userId") String userId,
            @Query("projectId") String projectId
    );

    /**
     * Shares the amountSummary path with requestCityMoneySummary below, which adds cityCompany and
     * decodes MoneySummary. This one sends only userId and decodes AmountSummary.
     */
    @POST("ordinarySelect/amountSummary")
    Observable<ApiResponse<AmountSummary>> getAmountSummary(
            @Query("userId") String userId
    );

    /**
     * Returns a list of MediaGroup for one project.
     */
    @POST("commonSelect/projectPhoto")
    Observable<ApiResponse<List<MediaGroup>>> getMediaGroups(
            @Query("userId") String userId,
            @Query("projectId") String projectId
    );

    /**
     * The data is decoded as a plain String rather than a model object.
     */
    @POST("commonUpdate/cusPhoneHiddenViewSave")
    Observable<ApiResponse<String>> submitPublish(
            @Query("userId") String userId,
            @Query("identity") String identity,
            @Query("viewLocation") String viewLocation,
            @Query("cusId") String cusId,
            @Query("cusName") String cusName,
            @Query("phone") String phone
    );

    /**
     * Sends userId and preparationId, and decodes FlagMessage.
     */
    @POST("specialUpdate/failureSave")
    Observable<ApiResponse<FlagMessage>> saveFailure(
            @Query("userId") String userId,
            @Query("preparationId") String preparationId
    );

    /**
     * Pages by two always-sent ints, and the items decode as AgentCustomer.
     */
    @POST("commissionerSelect/lorviLor")
    Observable<ApiResponse<PagedResult<AgentCustomer>>> getMomentList(
            @Query("userId") String userId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    @FormUrlEncoded
    @POST("commonUpdate/updatePassword")
    Observable<ApiResponse<BaseResponse>> updatePassword(
            @Query("userId") String userId,
            @Field("oldPassword") String oldPassword,
            @Field("newPassword") String newPassword
    );

    /**
     * findAdjustApply and findTrade both decode TradeDetailWrapper. findTrade sends only
     * preparationId, without a userId.
     */
    @POST("nodeSelect/findAdjustApply")
    Observable<ApiResponse<TradeDetailWrapper>> findAdjustApply(
            @Query("userId") String userId,
            @Query("preparationId") String preparationId
    );

    /**
     * Shares its VisitRecord page type with getReportProcessList.
     */
    @POST("commissionerSelect/processData")
    Observable<ApiResponse<PagedResult<VisitRecord>>> getProcessData(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Sends userId plus map filters, and decodes CumulativeBusiness.
     */
    @POST("commissionerSelect/cumulativeBusiness")
    Observable<ApiResponse<CumulativeBusiness>> getCumulativeBusiness(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /**
     * Sends userId and id, and the answer decodes as PathCode.
     */
    @POST("commonSelect/projectTalkToolById")
    Observable<ApiResponse<PathCode>> getPathCode(
            @Query("userId") String userId,
            @Query("id") String id
    );

    /**
     * Keyed by cityCompany alone.
     */
    @POST("commissionerSelect/getJFClockSet")
    Observable<ApiResponse<ClockSettings>> getClockSetting(
            @Query("cityCompany") String cityCompany
    );

    /**
     * Sends type and status, and decodes StatisticsResponse.ChartOption.
     */
    @POST("commissionerSelect/viewData")
    Observable<ApiResponse<StatisticsResponse.ChartOption>> queryChartOption(
            @Query("userId") String userId,
            @Query("type") String type,
            @Query("status") String status
    );

    /**
     * content and imgUrl travel in the query. The answer decodes as ApiMessage, the same type
     * addHousesDynamic returns.
     */
    @POST("ordinaryUpdate/economicCircleSave")
    Observable<ApiResponse<ApiMessage>> saveEconomicCircle(
            @Query("userId") String userId,
            @Query("content") String content,
            @Query("imgUrl") String imgUrl,
            @Query("cityCompany") String cityCompany
    );

    /**
     * Returns a list of ShareType for one project.
     */
    @POST("commonSelect/talkShareTitleListV2")
    Observable<ApiResponse<List<ShareType>>> getShareTabs(
            @Query("userId") String userId,
            @Query("projectId") String projectId
    );

    /**
     * The new name travels as a query value.
     */
    @POST("commonUpdate/updateName")
    Observable<ApiResponse<BaseResponse>> updateName(
            @Query("userId") String userId,
            @Query("name") String name
    );

    /**
     * Sends four optional Strings.
     */
    @POST("ordinaryUpdate/hotPush")
    Observable<ApiResponse<BaseResponse>> hotPush(
            @Query("userId") String userId,
            @Query("webshopId") String webshopId,
            @Query("projectId") String projectId,
            @Query("type") String type
    );

    /**
     * Sends userId plus map filters, and decodes ActiveData.
     */
    @POST("commissionerSelect/activeData")
    Observable<ApiResponse<ActiveData>> getActiveData(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /**
     * The data is decoded as a plain String.
     */
    @POST("commissionerUpdate/newReference")
    Observable<ApiResponse<String>> queryAccountCompany(
            @Query("userId") String userId,
            @Query("companyId") String companyId
    );

    /**
     * Keyed by agentId and propertyConsultantId, and the data decodes as a plain String.
     */
    @POST("commonUpdate/addServiceNumber")
    Observable<ApiResponse<String>> addServiceNumber(
            @Query("agentId") String agentId,
            @Query("projectId") String projectId,
            @Query("propertyConsultantId") String propertyConsultantId
    );

    /**
     * Sends userId plus map filters, and decodes StatisticsResponse.CountStatistics.
     */
    @POST("commissionerSelect/dataStatistics")
    Observable<ApiResponse<StatisticsResponse.CountStatistics>> queryCountStatistics(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /**
     * Returns the whole AgentReport, which holds the AgentDetail type that getAgent decodes.
     */
    @POST("commissionerSelect/storeDetails")
    Observable<ApiResponse<AgentReport>> getStoreDetails(
            @Query("userId") String userId,
            @Query("storeId") String storeId
    );

    /**
     * remindType is an int and always sent, even when it is 0.
     */
    @POST("commonUpdate/addRemind")
    Observable<ApiResponse<MessageResponse>> addRemind(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("remindType") int remindType
    );

    /**
     * AgentDetail is nested in AgentReport, which getStoreDetails returns whole.
     */
    @POST("commissionerSelect/getAgent")
    Observable<ApiResponse<AgentDetail>> getAgent(
            @Query("userId") String userId,
            @Query("agentId") String agentId
    );

    @POST("ordinarySelect/redbagSumStatistics")
    Observable<ApiResponse<RedbagSumStatistics>> getRedbagSumStatistics(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany
    );

    /**
     * Overloads fetchPageList: its (String, int, int) parameters differ from the other's (String,
     * String, int, int). For example, fetchPageList("u1", 1, 20) binds to this one.
     */
    @POST("ordinarySelect/businessDynamic")
    Observable<ApiResponse<PagedResult<DisplayRecord>>> fetchPageList(
            @Query("userId") String userId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /**
     * Overloads queryPage: five Strings here versus six there. This one's dates travel as
     * startDate and endDate rather than beforeDate and afterDate.
     */
    @POST("commissionerSelect/companyData")
    Observable<ApiResponse<CompanyInfo.CompanyStatistics>> queryPage(
            @Query("userId") String userId,
            @Query("companyId") String companyId,
            @Query("type") String type,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate
    );

    /**
     * A GET keyed only by companyId. queryDetail posts to companyDetails with a userId and also
     * decodes CompanyInfo.
     */
    @GET("commissionerSelect/getCompanyById")
    Observable<ApiResponse<CompanyInfo>> getCompanyById(
            @Query("companyId") String companyId
    );

    /**
     * Same shape as saveTrade, with earnestImg appended after the map entries.
     */
    @POST("nodeUpdate/earnestMoneySave")
    Observable<ApiResponse<MessageResponse2>> saveEarnestMoney(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params,
            @Query("earnestImg") String earnestImg
    );

    /**
     * status is sent after the paging ints and dropped when null.
     */
    @POST("commissionerSelect/amountlist")
    Observable<ApiResponse<PagedResult<StoreAgent>>> getCommissionerAmountList(
            @Query("userId") String userId,
            @Query("projectType") String projectType,
            @Query("search") String search,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("status") String status
    );

    /**
     * Sends only preparationId.
     */
    @POST("nodeSelect/findTrade")
    Observable<ApiResponse<TradeDetailWrapper>> findTrade(
            @Query("preparationId") String preparationId
    );

    /**
     * Posts to commonSelect/redbagAssistList keyed by redbagId. getRecords posts to
     * ordinarySelect/redbagAssistList keyed by redbagUseId, so the two are different paths.
     */
    @POST("commonSelect/redbagAssistList")
    Observable<ApiResponse<RedbagAssistList>> getRedbagAssistList(
            @Query("userId") String userId,
            @Query("redbagId") String redbagId
    );

    /**
     * sex is sent as a String.
     */
    @POST("commonUpdate/updateSex")
    Observable<ApiResponse<BaseResponse>> updateSex(
            @Query("userId") String userId,
            @Query("sex") String sex
    );

    /**
     * Sends four optional Strings and decodes a PagedResult with no paging keys.
     */
    @POST("ordinarySelect/supermarket")
    Observable<ApiResponse<PagedResult<HotProjectResult>>> getSupermarket(
            @Query("userId") String userId,
            @Query("webshopId") String webshopId,
            @Query("hotPush") String hotPush,
            @Query("cityCompany") String cityCompany
    );

    /**
     * projects is a single String, so several project ids have to be packed into one value by the
     * caller.
     */
    @POST("ordinaryUpdate/projectSort")
    Observable<ApiResponse<BaseResponse>> sortProjects(
            @Query("userId") String userId,
            @Query("webshopId") String webshopId,
            @Query("projects") String projects,
            @Query("type") String type
    );

    /**
     * Takes only userId, and the data decodes as StoreStatus.
     */
    @POST("commissionerUpdate/setStoreNum")
    Observable<ApiResponse<StoreStatus>> fetchStoreInfo(
            @Query("userId") String userId
    );

    /**
     * Decodes the unqualified HouseDynamic type, like getEconomicCircleDetails.
     */
    @POST("commonSelect/housesDynamicDetails")
    Observable<ApiResponse<HouseDynamic>> getHousesDynamicDetails(
            @Query("userId") String userId,
            @Query("housesDynamicId") String housesDynamicId
    );

    /**
     * Sends userId and wechatNumber.
     */
    @POST("commonUpdate/updateWechatNumber")
    Observable<ApiResponse<BaseResponse>> updateWechatNumber(
            @Query("userId") String userId,
            @Query("wechatNumber") String wechatNumber
    );

    /**
     * Keyed by redbagUseId alone.
     */
    @POST("ordinarySelect/redbagReceiveDetail")
    Observable<ApiResponse<RedBagUseRecord>> getRedbagReceiveDetail(
            @Query("redbagUseId") String redbagUseId
    );

    /**
     * Takes only userId, and the data decodes as InformationCount.
     */
    @POST("commissionerSelect/informationNum")
    Observable<ApiResponse<InformationCount>> getInformationNum(
            @Query("userId") String userId
    );

    /**
     * Sends three optional Strings, and decodes CountResponse.
     */
    @POST("commonSelect/customerVisitorSumStatistics")
    Observable<ApiResponse<CountResponse>> getCommentInfo(
            @Query("userId") String userId,
            @Query("webshopId") String webshopId,
            @Query("cityCompany") String cityCompany
    );

    /**
     * The ints type, pageNo and pageSize are declared before the map, so they precede any filter
     * entries on the wire.
     */
    @POST("commonSelect/reportProcessList")
    Observable<ApiResponse<PagedResult<VisitRecord>>> getReportProcessList(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany,
            @Query("type") int type,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @QueryMap Map<String, String> params
    );

    /**
     * Sends thirteen String keys. The Java parameter productType goes out under the key written in
     * its annotation. idCard and customerPhone travel in the URL query of this POST.
     */
    @POST("nodeUpdate/reportSave")
    Observable<ApiResponse<ApiResponse3>> saveReport(
            @Query("userId") String userId,
            @Query("idCard") String idCard,
            @Query("customerName") String customerName,
            @Query("customerPhone") String customerPhone,
            @Query("projectId") String projectId,
            @Query("guideRuleId") String guideRuleId,
            @Query("procuctType") String productType,
            @Query("areaSection") String areaSection,
            @Query("purpose") String purpose,
            @Query("projectLabel") String projectLabel,
            @Query("priceMin") String priceMin,
            @Query("priceMax") String priceMax,
            @Query("remarks") String remarks
    );

    /**
     * Keyed by redbagId alone, and the data decodes as ShareStatistics.
     */
    @POST("ordinarySelect/myRedbagProvideDetail")
    Observable<ApiResponse<ShareStatistics>> getRedbagProvideDetail(
            @Query("redbagId") String redbagId
    );

    /**
     * Keyed by agentId, like findLanguage.
     */
    @POST("ordinaryUpdate/addLanguage")
    Observable<ApiResponse<BaseResponse>> addLanguage(
            @Query("agentId") String agentId,
            @Query("content") String content
    );

    @Multipart
    @POST("commonSelect/batchUpload")
    Observable<ApiResponse<List<Picture>>> uploadPictures(
            @Query("userId") String userId,
            @Query("uploadPath") String uploadPath,
            @Part List<MultipartBody.Part> parts
    );

    /**
     * Sends userId plus map filters, and the data decodes as AccessReport.
     */
    @POST("specialSelect/toAuditNum")
    Observable<ApiResponse<AccessReport>> fetchCounts(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /**
     * Sends userId and preparationId, and decodes OrderDetail.
     */
    @POST("commonSelect/reportProcessDetails")
    Observable<ApiResponse<OrderDetail>> getReportProcessDetails(
            @Query("userId") String userId,
            @Query("preparationId") String preparationId
    );

    /**
     * Keyed by type alone.
     */
    @POST("commonSelect/selectionConditions")
    Observable<ApiResponse<SelectionConditions>> getSelectionConditions(
            @Query("type") String type
    );

    /**
     * Posts with a userId, and decodes CompanyInfo, as getCompanyById does.
     */
    @POST("commissionerSelect/companyDetails")
    Observable<ApiResponse<CompanyInfo>> queryDetail(
            @Query("userId") String userId,
            @Query("companyId") String companyId
    );

    /**
     * As with getReviewsByStatus, pageSize is a String that is dropped when null, and the page number
     * has to travel in params.
     */
    @POST("commissionerSelect/companyList")
    Observable<ApiResponse<PagedResult<StoreInfo2>>> getReviews(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params,
            @Query("pageSize") String pageSize
    );

    /**
     * Returns a list of HouseInfo for one project id.
     */
    @POST("commonSelect/projectBuildingInfo")
    Observable<ApiResponse<List<HouseInfo>>> getProjectTabs(
            @Query("userId") String userId,
            @Query("id") String id
    );

    /**
     * Sends userId and activityId.
     */
    @POST("commonUpdate/activityCash")
    Observable<ApiResponse<BaseResponse>> activityCash(
            @Query("userId") String userId,
            @Query("activityId") String activityId
    );

    /**
     * Sends userId, projectId and type.
     */
    @POST("commonUpdate/projectCollectSave")
    Observable<ApiResponse<BaseResponse>> saveProjectCollect(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("type") String type
    );

    /**
     * Sends two keys, and the data decodes as ProductListResponse.
     */
    @POST("ordinarySelect/redbagActivityList")
    Observable<ApiResponse<ProductListResponse>> getRedbagActivityList(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany
    );

    /**
     * Keyed by circleId, and decodes the unqualified HouseDynamic type.
     */
    @POST("ordinarySelect/economicCircleDetails")
    Observable<ApiResponse<HouseDynamic>> getEconomicCircleDetails(
            @Query("userId") String userId,
            @Query("circleId") String circleId
    );

    /**
     * Sends userId plus map fields, and decodes MessageResponse2.
     */
    @POST("specialUpdate/oneKeyTrade")
    Observable<ApiResponse<MessageResponse2>> oneKeyTrade(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /**
     * Keyed by familyId alone.
     */
    @POST("commonSelect/familyInfo")
    Observable<ApiResponse<HouseDetail>> getHouseDetail(
            @Query("familyId") String familyId
    );

    /**
     * Sends userId plus map filters, and decodes PritaRia.
     */
    @POST("commissionerSelect/brokerDetails")
    Observable<ApiResponse<PritaRia>> getBrokerDetails(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /**
     * Keyed by redbagId alone.
     */
    @POST("ordinarySelect/myRedbagProvideDetailList")
    Observable<ApiResponse<RedbagListResponse>> getRedbagProvideDetailList(
            @Query("redbagId") String redbagId
    );

    /**
     * Takes only userId, and the data decodes as MyData.
     */
    @POST("commissionerSelect/myDate")
    Observable<ApiResponse<MyData>> getMyData(
            @Query("userId") String userId
    );

    // mine

    // home

    // project detail
    /** 变价/开盘通知的订阅（type 1 变价，2 开盘） */
    @POST("commonUpdate/projectNotice")
    Observable<ApiResponse<ResultMessage>> fetchProjectStatus(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("type") String type
    );

    // project media

    // sharing
    @POST("commonUpdate/shareDownloadSave")
    Observable<ApiResponse<BaseResponse>> loadStatus(
            @Query("userId") String userId,
            @Query("projectId") String projectId
    );

    /**
     * Has the same parameters as fetchAlternatePageList on the same path; the caller chooses by
     * element type.
     */
    @POST("commonSelect/housesDynamicList")
    Observable<ApiResponse<PagedResult<ProjectInfo>>> getProjectPage(
            @Query("userId") String userId,
            @Query("cityCompanyId") String cityCompanyId,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    // moments and notifications

    // chat

    // customers

    // deals

    // review

    // companies and stores
    @POST("commonSelect/cityCompanyList")
    Observable<ApiResponse<List<PartnerCompany>>> getCompanies(
            @Query("userId") String userId
    );

    /**
     * Keyed by companyId alone.
     */
    @POST("commissionerSelect/companyUser")
    Observable<ApiResponse<CompanyUser>> queryCompanyUser(
            @Query("companyId") String companyId
    );

    /**
     * Takes only userId, and the data decodes as AddressImage.
     */
    @POST("commissionerSelect/inviteInfo")
    Observable<ApiResponse<AddressImage>> getInviteInfo(
            @Query("userId") String userId
    );

    // brokers
    /** A broker as its edit form reads it: company, store, identity, name, phone, login name. */
    @POST("commissionerSelect/agentInfo")
    Observable<ApiResponse<UserProfile>> fetchProjectDetail(
            @Query("userId") String userId,
            @Query("agentId") String agentId
    );

    /** Adds a broker to a company's store, or (with its id) saves its edits. */
    @POST("commissionerUpdate/agentSave")
    Observable<ApiResponse<app.data.model.ApiResponse>> queryProjects(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );
    /** A broker's card, all-time counts, money and newest customer activity. */
    @POST("commissionerSelect/agentDetails")
    Observable<ApiResponse<DashboardResponse>> fetchStatus(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /** A broker's report, visit, claim and deal counts within a range type's dates. */
    @POST("commissionerSelect/agentReportNum")
    Observable<ApiResponse<ReportCounts>> fetchSummary(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );

    /** A broker's shares and what they brought within a range type's dates. */
    @POST("commissionerSelect/agentShareNum")
    Observable<ApiResponse<ShareStats>> fetchDetails(
            @Query("userId") String userId,
            @QueryMap Map<String, String> params
    );
    /** The options of each dictionary type named (comma-separated), by type. */
    @POST("commonSelect/getDictMap")
    Observable<ApiResponse<FilterOptions>> getFilterOptions(
            @Query("type") String type
    );

    // red envelopes and shop lists
    /** The friends who helped open a red envelope use. */
    @POST("ordinarySelect/redbagAssistList")
    Observable<ApiResponse<AssistListResult>> getRecords(
            @Query("userId") String userId,
            @Query("redbagUseId") String redbagUseId
    );

    // wallet
    /** The red envelopes the user gave out in the city: share figures (the sent records tab). */
    @POST("ordinarySelect/myRedbagProvideStatistics")
    Observable<ApiResponse<ShareStatsResponse>> getCityInfo(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany
    );

    /** The red envelopes the user gave out in the city, a page of them (the sent records tab). */
    @POST("ordinarySelect/myRedbagProvideList")
    Observable<ApiResponse<PagedResult<RedbagProject>>> getRedbagPage(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );

    /** The broker's commission figures in the city (the mine page reads the same answer's count). */
    @POST("ordinarySelect/amountSummary")
    Observable<ApiResponse<MoneySummary>> requestCityMoneySummary(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany
    );

    /**
     * type is a String, and the data decodes as RedbagList.
     */
    @POST("ordinarySelect/redbagList")
    Observable<ApiResponse<RedbagList>> getRedbagList(
            @Query("userId") String userId,
            @Query("cityCompany") String cityCompany,
            @Query("type") String type
    );

    // classes no screen reaches
    @POST("ordinarySelect/redPacketList")
    Observable<ApiResponse<PagedResult<Announcement>>> getRedPackets(
            @Query("userId") String userId,
            @Query("projectId") String projectId,
            @Query("giftType") String giftType,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize
    );
}

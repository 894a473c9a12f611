/*
 * Holds display labels for share targets, two of which share the same text. It also posts a
 * share-log request through the API client and unwraps the response with ApiResponseTransformer.
 */
package app.launcher;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class ShareChannels {

    public static String moments = "朋友圈";
    public static String weChatFriend = "微信好友";
    public static String weChatBuddy = "微信好友";
    public static String weChatFavorites = "微信收藏";
    public static String qqFriend = "QQ好友";
    public static String sinaWeibo = "新浪微博";
    public static String douyin = "抖音";


    public static Observable<BaseResponse> requestRecords(String pageNum, String byTime, String page, String pageSize
            , String token, String tid, String category_id, String id) {
        // The signed-in account's token goes first, and the token argument is passed separately
        // later; the fifth argument is always empty. Needs an account to be present.
        String token1 = AccountRouter.getService().getAccount().getToken();
        return ApiHolder.INSTANCE.getApi()
                .saveShareLog(token1, pageNum, byTime, page, "", pageSize, token, tid, category_id, id)
                .map(new ApiResponseTransformer<>());
    }
}

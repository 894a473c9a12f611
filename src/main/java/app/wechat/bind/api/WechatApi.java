/*
 * Declares the four backend calls used for WeChat binding and red-packet lookups. Each one returns
 * an RxJava Observable of the response.
 */
package app.wechat.bind.api;

import app.data.model.BaseResponse;
import app.data.model.RedbagResponse;

import io.reactivex.Observable;

public interface WechatApi {

	Observable<BaseResponse> submitBind(String parterNo, String tradeNo, String payChannel, String nickName);

	Observable<RedbagResponse> fetchInfo(String orderId);

	Observable<RedbagResponse> fetchDetail(String orderId);

	Observable<BaseResponse> fetchStatus();
}

package app.wechat.bind.api;

import app.data.model.BaseResponse;
import app.data.model.RedbagResponse;

import h.a.f_2;

/**
 * Bind and red-packet calls. Implementations resolve the current user themselves.
 */
public interface WechatApi {

	f_2<BaseResponse> submitBind(String parterNo, String tradeNo, String payChannel, String nickName);

	f_2<RedbagResponse> fetchInfo(String orderId);

	f_2<RedbagResponse> fetchDetail(String orderId);

	f_2<BaseResponse> fetchStatus();
}

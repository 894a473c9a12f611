/*
 * Implements WechatApi. On every call it reads the current user's id from the account service,
 * then passes it first, before the caller's arguments, to the matching method of the shared
 * ApiHolder API. Each result is mapped through ApiResponseTransformer before it reaches the
 * caller.
 */
package app.wechat.bind.api;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.BaseResponse;
import app.data.model.RedbagResponse;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class WechatApiImpl implements WechatApi {

	@Override
	public Observable<BaseResponse> submitBind(String parterNo, String tradeNo, String payChannel, String nickName) {
		String userId = AccountRouter.getService().getAccount().getUserId();
		return ApiHolder.INSTANCE.getApi().bindWechat(userId, parterNo, tradeNo, payChannel, nickName).map(new ApiResponseTransformer<>());
	}

	@Override
	public Observable<BaseResponse> fetchStatus() {
		String userId = AccountRouter.getService().getAccount().getUserId();
		return ApiHolder.INSTANCE.getApi().isWeChat(userId).map(new ApiResponseTransformer<>());
	}

	@Override
	public Observable<RedbagResponse> fetchInfo(String orderId) {
		String userId = AccountRouter.getService().getAccount().getUserId();
		return ApiHolder.INSTANCE.getApi().getNewRedbag(userId, orderId).map(new ApiResponseTransformer<>());
	}

	@Override
	public Observable<RedbagResponse> fetchDetail(String orderId) {
		String userId = AccountRouter.getService().getAccount().getUserId();
		// The orderId parameter goes to newRedbagCash; BindPresenter passes the form's detail id
		// here.
		return ApiHolder.INSTANCE.getApi().newRedbagCash(userId, orderId).map(new ApiResponseTransformer<>());
	}
}

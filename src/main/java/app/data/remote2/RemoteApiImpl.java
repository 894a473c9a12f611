/*
 * Implements RemoteApi over the shared ApiHolder client, passing each raw response through
 * ApiResponseTransformer before it reaches the caller.
 */
package app.data.remote2;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.RedbagActivity;
import app.data.model.PagedResult;
import app.data.model.ProjectShareImages;
import app.data.model.ErrorInfo;
import app.data.model.ShareTracingData;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class RemoteApiImpl implements RemoteApi {
	@Override
	public Observable<ErrorInfo> submit(ShareTracingData data) {
		return ApiHolder.INSTANCE.getApi()
				.getShareTracing(data)
				.map(new ApiResponseTransformer<>());
	}

	@Override
	public Observable<PagedResult<RedbagActivity>> fetchList(String search, int page, int pageSize) {
		// The operate id is read from the current account when the method is called, not when the
		// request is subscribed.
		String operateId = AccountRouter.getService().getAccount().getOperateId();
		return ApiHolder.INSTANCE.getApi()
				.getRedbagReceivePage(operateId, search, page, pageSize)
				.map(new ApiResponseTransformer<>());
	}

	@Override
	public Observable<ProjectShareImages> fetchDetail(String id, String channelId) {
		// The second argument is sent to the server as the channel id.
		String operateId = AccountRouter.getService().getAccount().getOperateId();
		return ApiHolder.INSTANCE.getApi()
				.getProjectShare(operateId, id, channelId)
				.map(new ApiResponseTransformer<>());
	}
}

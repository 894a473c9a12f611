/*
 * Fetches the store list for a keyword from the shared API client. The current account's operate
 * id goes first and fixed values fill the other arguments. The response is unwrapped into a
 * PagedResult by ApiResponseTransformer.
 */
package app.resultlist.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.PagedResult;
import app.data.model.StoreInfo;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class ResultDataSourceImpl implements ResultDataSource {
	@Override
	public Observable<PagedResult<StoreInfo>> fetchResults(String keyword) {
		String v = AccountRouter.getService().getAccount().getOperateId();
		return ApiHolder.INSTANCE
				.getApi()
				.getStoreList(
						v, "", keyword, "2"
				).map(new ApiResponseTransformer<>());
	}
}

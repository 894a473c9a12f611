/*
 * Source of the store result list, returned as an Observable for a keyword.
 */
package app.resultlist.data;

import app.data.model.PagedResult;
import app.data.model.StoreInfo;

import io.reactivex.Observable;

public interface ResultDataSource {
	Observable<PagedResult<StoreInfo>> fetchResults(String keyword);
}

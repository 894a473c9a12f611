package app.resultlist.data;

import app.data.model.PagedResult;
import app.data.model.StoreInfo;

import h.a.f_2;

public interface ResultDataSource {
	/**
	 * Fetches the store list for the given keyword.
	 */
	f_2<PagedResult<StoreInfo>> fetchResults(String keyword);
}

/*
 * Shop search API: a paged project search by name, and a call that takes a store name.
 */
package app.shop.search.api;

import app.data.model.BaseResponse;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;

import io.reactivex.Observable;

public interface SearchService {

    Observable<PagedResult<ProjectItem>> searchShops(String name, int page, int pageNumber);

    Observable<BaseResponse> searchStores(String name);
}

package app.shop.search.api;

import app.data.model.BaseResponse;
import app.data.model.PagedResult;
import app.data.model.ProjectItem;

import h.a.f_2;

/**
 * Shop and store search; account and city come from the session, not the caller.
 */
public interface SearchService {

    f_2<PagedResult<ProjectItem>> searchShops(String name, int page, int pageNumber);

    f_2<BaseResponse> searchStores(String name);
}

package app.home.remote;

import java.util.Map;

import app.data.model.PagedResult;
import app.data.model.VisitRecord;
import h.a.f_2;

/**
 * The company side's business progress: a page of reports by filter, and recording that a
 * customer's full phone was viewed.
 */
public interface RemoteSource {

    f_2<PagedResult<VisitRecord>> fetchList(Map<String, String> params, int page, int pageSize);

    f_2<String> fetchCode(String viewLocation, String customerId, String customerName, String phone);
}

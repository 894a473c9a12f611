package app.home.remote;

import java.util.Map;

import app.data.model.PagedResult;
import app.data.model.VisitRecord;
import io.reactivex.Observable;

/**
 * The company side's business progress: a page of reports by filter, and recording that a
 * customer's full phone was viewed.
 */
public interface RemoteSource {

    Observable<PagedResult<VisitRecord>> fetchList(Map<String, String> params, int page, int pageSize);

    Observable<String> fetchCode(String viewLocation, String customerId, String customerName, String phone);
}

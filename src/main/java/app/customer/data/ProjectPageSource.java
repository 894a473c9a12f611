/*
 * Declares a single paged fetch of a customer's visit records, taking a customer id, a page number
 * and a page size.
 */
package app.customer.data;

import app.data.model.PagedResult;
import app.data.model.VisitRecordResponse;

import io.reactivex.Observable;

public interface ProjectPageSource {
    Observable<PagedResult<VisitRecordResponse.VisitRecord>> fetchProjects(String customerId, int page, int limit);
}

package app.customer.data;

import app.data.model.PagedResult;
import app.data.model.VisitRecordResponse;

import h.a.f_2;

/**
 * Returns one page of a customer's visit records wrapped in PagedResult.
 */
public interface ProjectPageSource {
    f_2<PagedResult<VisitRecordResponse.VisitRecord>> fetchProjects(String customerId, int page, int limit);
}

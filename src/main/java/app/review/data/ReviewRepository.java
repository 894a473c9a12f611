package app.review.data;

import app.data.model.PagedResult;
import app.data.model.StoreInfo2;

import h.a.f_2;

import java.util.Map;

/**
 * 点评
 */
public interface ReviewRepository {

    /**
     * Both calls are scoped to the logged-in account; query adds request parameters.
     */
    f_2<PagedResult<StoreInfo2>> fetchReviews(Map<String, String> query);

    f_2<PagedResult<StoreInfo2>> fetchReviewsByStatus(Map<String, String> query);
}

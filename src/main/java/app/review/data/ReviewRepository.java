/*
 * Two paged review queries, each taking a parameter map and emitting a page of store records.
 */
package app.review.data;

import app.data.model.PagedResult;
import app.data.model.StoreInfo2;

import io.reactivex.Observable;

import java.util.Map;

/**
 * 点评
 */
public interface ReviewRepository {

    Observable<PagedResult<StoreInfo2>> fetchReviews(Map<String, String> query);

    Observable<PagedResult<StoreInfo2>> fetchReviewsByStatus(Map<String, String> query);
}

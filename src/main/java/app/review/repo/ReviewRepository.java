/*
 * Source of review counts, fetched as an AccessReport for a map of query parameters.
 */
package app.review.repo;

import app.data.model.AccessReport;

import io.reactivex.Observable;

import java.util.HashMap;

public interface ReviewRepository {
    Observable<AccessReport> fetchCounts(HashMap<String, String> hashMap);
}

package app.review.repo;

import app.data.model.AccessReport;

import h.a.f_2;

import java.util.HashMap;

public interface ReviewRepository {
    /**
     * The map may be empty, which means no filters.
     */
    f_2<AccessReport> fetchCounts(HashMap<String, String> hashMap);
}

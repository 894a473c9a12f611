/*
 * Declares the nearby data calls as RxJava Observables: a status lookup by type and coordinates,
 * two keyword lookups, and a paged list fetch chosen by type.
 */
package app.nearby.service;

import app.data.model.LikedItem;
import app.data.model.PagedResult;

import app.net.convert.ApiStatusResult;

import io.reactivex.Observable;

public interface PageApi {
    Observable<ApiStatusResult> fetchNearby(int type, String latitude, String longitude);

    Observable<LikedItem> fetchSearchTips(String keyword);

    Observable<LikedItem> fetchSuggestions(String keyword);

    Observable<PagedResult<?>> fetchNearbyPage(int type, int offset, int page);
}

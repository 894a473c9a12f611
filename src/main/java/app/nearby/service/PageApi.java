package app.nearby.service;

import app.data.model.LikedItem;
import app.data.model.PagedResult;

import app.net.convert.ApiStatusResult;

import h.a.f_2;

public interface PageApi {
    f_2<ApiStatusResult> fetchNearby(int type, String latitude, String longitude);

    f_2<LikedItem> fetchSearchTips(String keyword);

    f_2<LikedItem> fetchSuggestions(String str);

    /**
     * PageApiImpl returns null for any type outside 0 to 4.
     */
    f_2<PagedResult<?>> fetchNearbyPage(int type, int offset, int page);
}

package app.feed.source;

import app.data.model.StoreInfo3;

import h.a.f_2;

import java.util.List;

public interface FeedSource {

    /**
     * Returns null for a tab index that has no source, so callers must check.
     */
    f_2<List<StoreInfo3>> loadFeed(int tabIndex);
}

/*
 * Contract for loading a list of StoreInfo3 store records as an Observable, chosen by tab index.
 */
package app.feed.source;

import app.data.model.StoreInfo3;

import io.reactivex.Observable;

import java.util.List;

public interface FeedSource {

    Observable<List<StoreInfo3>> loadFeed(int tabIndex);
}

/*
 * Declares an asynchronous lookup that emits house trend responses for an id.
 */
package g.i.a.b.q.z2.storeinfo;

import app.data.model.HouseTrendResponse;

import io.reactivex.Observable;

public interface StoreInfoFetcher {
    Observable<HouseTrendResponse> fetchStoreInfo(String id);
}

package g.i.a.b.q.z2.storeinfo;

import app.data.model.HouseTrendResponse;

import h.a.f_2;

/**
 * Looks up store information for the given id.
 */
public interface StoreInfoFetcher {
    /**
     * The result is a HouseTrendResponse stream.
     */
    f_2<HouseTrendResponse> fetchStoreInfo(String id);
}

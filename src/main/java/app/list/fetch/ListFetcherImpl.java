/*
 * Fetches the key-value list for a type through the shared API holder and maps each raw response
 * through ApiResponseTransformer before emitting it.
 */
package app.list.fetch;

import app.api.ApiHolder;
import app.data.model.KeyValueResponse;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class ListFetcherImpl implements ListFetcher {
    @Override
    public Observable<List<KeyValueResponse>> fetch(String type) {
        return ApiHolder.INSTANCE.getApi().fetchList(type).map(new ApiResponseTransformer<>());
    }
}

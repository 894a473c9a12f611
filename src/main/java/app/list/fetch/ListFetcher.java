package app.list.fetch;

import app.data.model.KeyValueResponse;

import io.reactivex.Observable;

import java.util.List;

/**
 * List fetched from the remote
 */
public interface ListFetcher {
    /**
     * One request per call; the type string goes to the API unchanged.
     */
    Observable<List<KeyValueResponse>> fetch(String type);
}

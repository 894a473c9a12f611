package app.list.fetch;

import app.data.model.KeyValueResponse;

import h.a.f_2;

import java.util.List;

/**
 * List fetched from the remote
 */
public interface ListFetcher {
    /**
     * One request per call; the type string goes to the API unchanged.
     */
    f_2<List<KeyValueResponse>> fetch(String type);
}

package app.data.remote;

import app.data.model.BaseResponse;

import io.reactivex.Observable;

public interface DataSource {
    /**
     * Fetches the response for one share id as an Observable stream.
     */
    Observable<BaseResponse> load(String shareId);
}

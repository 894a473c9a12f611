package app.data.remote;

import app.data.model.BaseResponse;

import h.a.f_2;

public interface DataSource {
    /**
     * Fetches the response for one share id as an f_2 stream.
     */
    f_2<BaseResponse> load(String shareId);
}

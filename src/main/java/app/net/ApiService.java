/*
 * One GET to a per-call URL; @Streaming leaves the body unbuffered, to be read as it arrives.
 */
package app.net;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;
import io.reactivex.Observable;

public interface ApiService {

    @GET
    @Streaming
    Observable<ResponseBody> download(@Url String filePath);
}

/*
 * Fetches notice "1" from the account API and unwraps the response through ApiResponseTransformer
 * into a Notice stream.
 */
package app.webpage.data;

import app.account.model.Notice;
import app.account.network.AccountApiClient;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

public class WebPageRemoteSource implements WebPageSource {

    @Override
    public Observable<Notice> fetch() {
        return AccountApiClient.INSTANCE.getApi()
                .getNotice("1")
                .map(new ApiResponseTransformer<>());
    }
}

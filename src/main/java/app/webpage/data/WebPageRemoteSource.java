package app.webpage.data;

import app.account.model.Notice;
import app.account.network.AccountApiClient;
import app.net.convert.ApiResponseTransformer;

import h.a.f_2;

public class WebPageRemoteSource implements WebPageSource {

    @Override
    public f_2<Notice> fetch() {
        return AccountApiClient.INSTANCE.getApi()
                .getNotice("1")
                .u(new ApiResponseTransformer<>());
    }
}

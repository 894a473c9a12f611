/*
 * Drives the WeChat bind screen. refresh reads house info from the source, treats a response
 * message of "1" as bound and passes the result to showBindState; start runs refresh once.
 * bindWechat takes the access token and open id from an AuthEvent and requests the WeChat user
 * info over a fresh HTTP client. It then hands the response body text to startWechatBind with
 * isBind false.
 */
package app.wechat.bind;

import androidx.fragment.app.Fragment;

import app.data.model.BaseResponse;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.wechat.AuthEvent;
import house.detail.source.HouseSource;
import g.t.a.g_2;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.concurrent.TimeUnit;

public class WechatBindPresenterImpl extends BasePresenter2 implements WechatBindPresenter {

    public final WechatBindView view;

    public final HouseSource repository;

    public WechatBindPresenterImpl(
            WechatBindView view,
            HouseSource repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        super.start();
        refresh();
    }

    @Override
    public void refresh() {
        repository.loadHouseInfo()
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        super.accept(response);
                        // Any message other than exactly "1", including null, is shown as unbound.
                        boolean isBind = "1".equals(response.getMessage());
                        view.showBindState(isBind);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void bindWechat(AuthEvent event) {

        Observable
                .just(event)
                .map(authEvent -> {
                    Request.Builder builder = new Request.Builder();
                    // The access token and open id are formatted into the query string, and the
                    // whole URL is passed through NetworkClient.serverUrl before the request is
                    // built.
                    builder.url(app.net.NetworkClient.serverUrl(String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", authEvent.getAccessToken(), authEvent.getOpenId())));
                    Request request = builder.build();
                    // A new client with 5-second connect, read and write timeouts is built for
                    // each bind. execute() blocks until a response arrives or a timeout hits, and
                    // a thrown IOException becomes an error of the stream.
                    OkHttpClient.Builder builder2 = new OkHttpClient.Builder();
                    builder2.connectTimeout(5, TimeUnit.SECONDS);
                    builder2.readTimeout(5, TimeUnit.SECONDS);
                    builder2.writeTimeout(5, TimeUnit.SECONDS);
                    OkHttpClient okhttp = builder2.build();
                    return okhttp.newCall(request).execute();
                })
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<Response>(view) {
                    @Override
                    public void accept(Response userInfoStr) throws Exception {
                        super.accept(userInfoStr);
                        // string() reads the whole body in one go, and the body cannot be read
                        // again afterwards.
                        view.startWechatBind(userInfoStr.body().string(), false);
                    }
                }, new ErrorConsumer(view));
    }
}

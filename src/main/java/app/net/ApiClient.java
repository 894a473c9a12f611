/*
 * Creates, on first use of the single enum constant, one Retrofit-backed ApiService for streamed
 * downloads. Its OkHttp client logs headers only and waits up to ten minutes to connect, read and
 * write. The base URL passes through NetworkClient.serverUrl, so the city.server system property
 * can move it. No converter factory is added, so calls yield raw ResponseBody streams.
 */
package app.net;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;

public enum ApiClient {
    INSTANCE;

    ApiClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.addInterceptor(logging);
        okHttpBuilder.readTimeout(10, TimeUnit.MINUTES);
        okHttpBuilder.writeTimeout(10, TimeUnit.MINUTES);
        okHttpBuilder.connectTimeout(10, TimeUnit.MINUTES);
        OkHttpClient client = okHttpBuilder.build();
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl(NetworkClient.serverUrl("http://www"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        service = retrofit.create(ApiService.class);
    }

    public ApiService service;

    public ApiService getService() {
        return service;
    }

}

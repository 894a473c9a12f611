package app.net;

import app.net.convert.GsonConverterFactory;

import com.brinoza.sdk.network.StringNullAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;

/**
 * 描述：网络请求的封装 
 */
public class NetworkClient {

    /**
     * System property naming the server to talk to instead of the hosts in the code, e.g.
     * -Dcity.server=http://127.0.0.1:8080/ . Its scheme, host and port replace those of every base
     * URL; the base URL's path stays.
     */
    public static final String SERVER_PROPERTY = "city.server";

    /** The base URL as given, or pointed at the server named by {@link #SERVER_PROPERTY}. */
    public static String serverUrl(String baseUrl) {
        String server = System.getProperty(SERVER_PROPERTY);
        HttpUrl to = server == null ? null : HttpUrl.parse(server);
        HttpUrl from = HttpUrl.parse(baseUrl);
        if (to == null || from == null) {
            return baseUrl;
        }
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    /**
     * 创建服务
     *
     * @param service 服务器类
     * @param baseUrl 基础URL
     * @return 服务
     */
    public static <T> T createService(Class<T> service, String baseUrl) {
        //日志
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new HttpLogger());
        //日志类，级别为BODY
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        //创建OkHttpClient类
        OkHttpClient.Builder
                okHttpBuilder = new OkHttpClient.Builder();
        //连接超时时间
        okHttpBuilder.connectTimeout(30, TimeUnit.SECONDS);
        //读取超时时间
        okHttpBuilder.readTimeout(30, TimeUnit.SECONDS);
        //写入超时时间
        okHttpBuilder.writeTimeout(30, TimeUnit.SECONDS);
        //添加拦截器
        okHttpBuilder.addInterceptor(logging);

        // Every call builds its own client and Gson, so separately created services share no
        // state.
        OkHttpClient client = okHttpBuilder.build();

        // StringNullAdapter is registered before the Gson is built, so every String field passes
        // through it.
        GsonBuilder gb = new GsonBuilder();
        // 自定义null转换
        gb.registerTypeAdapter(String.class, new StringNullAdapter());

        Gson gson = gb.create();


        // Create the Retrofit instance.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(serverUrl(baseUrl))
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();


        return retrofit.create(service);
    }
}

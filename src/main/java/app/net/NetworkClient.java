package app.net;

import app.net.convert.GsonConverterFactory;

import com.brinoza.sdk.network.StringNullAdapter;
import com.google.gson.Gson;

import j.c0;

import java.util.concurrent.TimeUnit;

import o.u;
import o.z.a.h_2;

/**
 * 描述：网络请求的封装 
 */
public class NetworkClient {

    /**
     * 创建服务
     *
     * @param service 服务器类
     * @param baseUrl 基础URL
     * @return 服务
     */
    public static <T> T createService(Class<T> service, String baseUrl) {
        //日志
        j.l0.a logging = new j.l0.a(new HttpLogger());
        //日志类，级别为BODY
        logging.d(j.l0.a.a_2.BODY);
        //创建OkHttpClient类
        c0.a
                okHttpBuilder = new c0.a();
        //连接超时时间
        okHttpBuilder.d(30, TimeUnit.SECONDS);
        //读取超时时间
        okHttpBuilder.I(30, TimeUnit.SECONDS);
        //写入超时时间
        okHttpBuilder.J(30, TimeUnit.SECONDS);
        //添加拦截器
        okHttpBuilder.a(logging);

        // Every call builds its own client and Gson, so separately created services share no
        // state.
        c0 client = okHttpBuilder.c();

        // StringNullAdapter is registered before the Gson is built, so every String field passes
        // through it.
        g.k.c.e_2 gb = new g.k.c.e_2();
        // 自定义null转换
        gb.c(String.class, new StringNullAdapter());

        Gson gson = gb.b();


        // Create the Retrofit instance.
        u retrofit = new u.b().c(baseUrl)
                .b(GsonConverterFactory.create(gson))
                .a(h_2.d())
                .g(client)
                .e();


        return retrofit.b(service);
    }
}

package app.net;

import j.c0;

import java.util.concurrent.TimeUnit;

import o.u;
import o.z.a.h_2;

/**
 * The enum singleton builds the service once, when INSTANCE is first touched.
 */
public enum ApiClient {
    INSTANCE;

    ApiClient() {
        j.l0.a logging = new j.l0.a();
        logging.d(j.l0.a.a_2.HEADERS);
        c0.a okHttpBuilder = new c0.a();
        okHttpBuilder.a(logging);
        // Read, write and connect all allow ten minutes, far longer than the 30 seconds in
        // NetworkClient.
        okHttpBuilder.I(10, TimeUnit.MINUTES);
        okHttpBuilder.J(10, TimeUnit.MINUTES);
        okHttpBuilder.d(10, TimeUnit.MINUTES);
        c0 client = okHttpBuilder.c();
        u retrofit = new u
                .b()
                .c("http://www")
                .a(h_2.d())
                .g(client)
                .e();
        service = retrofit.b(ApiService.class);
    }

    public ApiService service;

    public ApiService getService() {
        return service;
    }

}

package app.net;

import j.h0;

import o.a0.w;
import o.a0.y;

/**
 * This declares one call. ApiClient holds the instance built for it.
 */
public interface ApiService {

    @o.a0.f_2
    @w
    h.a.f_2<h0> fetchRaw(@y String filePath);
}

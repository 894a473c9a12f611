/** Stands for io.reactivex.schedulers.Schedulers (RxJava 2): b() is io(). */
package h.a.t;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

public final class a {

    private a() {
    }

    /** io */
    public static Scheduler b() {
        return Schedulers.io();
    }
}

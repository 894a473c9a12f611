/** Stands for io.reactivex.android.schedulers.AndroidSchedulers (RxAndroid 2.1.1): a() is mainThread(). */
package h.a.m.c;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

public final class a {

    private a() {
    }

    /** mainThread */
    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}

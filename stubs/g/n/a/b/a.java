/** Stands for com.jakewharton.rxbinding2.view.RxView (RxBinding 2.2.0): a(view) is clicks(view). */
package g.n.a.b;

import android.view.View;

import com.jakewharton.rxbinding2.view.RxView;

import h.a.f_2;

public final class a {

    private a() {
    }

    /** clicks */
    public static f_2<Object> a(View view) {
        return f_2.wrap(RxView.clicks(view));
    }
}

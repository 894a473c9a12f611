/** Stands for io.reactivex.ObservableTransformer (RxJava 2): a(upstream) is apply, so an i_2 also works with the real compose. */
package h.a;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public interface i_2<U, D> extends ObservableTransformer<U, D> {

    h_2<D> a(f_2<U> upstream);

    @Override
    default ObservableSource<D> apply(Observable<U> upstream) {
        return a(f_2.wrap(upstream));
    }
}

/** Stands for io.reactivex.ObservableSource (RxJava 2): the type flatMap lambdas and transformers return. */
package h.a;

import io.reactivex.ObservableSource;

public interface h_2<T> extends ObservableSource<T> {
}

/** Stands for io.reactivex.functions.Function (RxJava 2): a(T) is apply, so a d_2 also works where the real Function is taken. */
package h.a.p;

import io.reactivex.functions.Function;

public interface d_2<T, R> extends Function<T, R> {

    R a(T t) throws Exception;

    @Override
    default R apply(T t) throws Exception {
        return a(t);
    }
}

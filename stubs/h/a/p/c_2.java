/** Stands for io.reactivex.functions.Consumer (RxJava 2): the same interface under the short name, so accept and lambdas work. */
package h.a.p;

import io.reactivex.functions.Consumer;

public interface c_2<T> extends Consumer<T> {
}

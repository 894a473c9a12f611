/** Stands for io.reactivex.Flowable (RxJava 2.2.21): a real Flowable that wraps another publisher; the short-named operators hand on to the real ones. */
package h.a;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public class c_2<T> extends Flowable<T> {

    private final Publisher<T> source;

    private c_2(Publisher<T> source) {
        this.source = source;
    }

    @SuppressWarnings("unchecked")
    private static <T> c_2<T> wrap(Publisher<T> source) {
        if (source instanceof c_2) {
            return (c_2<T>) source;
        }
        return new c_2<>(source);
    }

    @Override
    protected void subscribeActual(Subscriber<? super T> subscriber) {
        source.subscribe(subscriber);
    }

    /** fromArray */
    @SafeVarargs
    public static <T> c_2<T> d(T... items) {
        return wrap(Flowable.fromArray(items));
    }

    /** subscribeOn */
    public final c_2<T> q(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    /** map */
    public final <R> c_2<R> f(Function<? super T, ? extends R> mapper) {
        return wrap(map(mapper));
    }

    /** observeOn */
    public final c_2<T> g(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    /** subscribe(onNext, onError, onComplete) */
    public final Disposable m(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        return subscribe(onNext, onError, onComplete);
    }
}

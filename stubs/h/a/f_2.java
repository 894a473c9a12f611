/** Stands for io.reactivex.Observable (RxJava 2.2.21): a real Observable that wraps another source; the short-named operators hand on to the real ones. */
package h.a;

import io.reactivex.Observable;
import io.reactivex.ObservableConverter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class f_2<T> extends Observable<T> implements h_2<T> {

    private final ObservableSource<T> source;

    /** For subclasses that emit by themselves: they override subscribeActual. */
    protected f_2() {
        this.source = null;
    }

    private f_2(ObservableSource<T> source) {
        this.source = source;
    }

    /** Gives the source as an f_2, itself when it already is one. */
    @SuppressWarnings("unchecked")
    public static <T> f_2<T> wrap(ObservableSource<T> source) {
        if (source instanceof f_2) {
            return (f_2<T>) source;
        }
        return new f_2<>(source);
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
    }

    /** just */
    public static <T> f_2<T> t(T item) {
        return wrap(Observable.just(item));
    }

    /** interval */
    public static f_2<Long> s(long period, TimeUnit unit) {
        return wrap(Observable.interval(period, unit));
    }

    /** timer */
    public static f_2<Long> I(long delay, TimeUnit unit) {
        return wrap(Observable.timer(delay, unit));
    }

    /** compose: takes an i_2 or any real ObservableTransformer. */
    public final <R> f_2<R> d(ObservableTransformer<? super T, ? extends R> transformer) {
        return wrap(compose(transformer));
    }

    /** as */
    public final <R> R b(ObservableConverter<T, ? extends R> converter) {
        return as(converter);
    }

    /** map */
    public final <R> f_2<R> u(Function<? super T, ? extends R> mapper) {
        return wrap(map(mapper));
    }

    /** flatMap */
    public final <R> f_2<R> m(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
        return wrap(flatMap(mapper));
    }

    /** doOnNext */
    public final f_2<T> i(Consumer<? super T> onNext) {
        return wrap(doOnNext(onNext));
    }

    /** filter */
    public final f_2<T> l(Predicate<? super T> predicate) {
        return wrap(filter(predicate));
    }

    /** onErrorResumeNext */
    public final f_2<T> x(Function<? super Throwable, ? extends ObservableSource<? extends T>> resume) {
        return wrap(onErrorResumeNext(resume));
    }

    /** subscribeOn */
    public final f_2<T> E(Scheduler scheduler) {
        return wrap(subscribeOn(scheduler));
    }

    /** observeOn */
    public final f_2<T> v(Scheduler scheduler) {
        return wrap(observeOn(scheduler));
    }

    /** take */
    public final f_2<T> F(long count) {
        return wrap(take(count));
    }

    /** throttleFirst */
    public final f_2<T> G(long window, TimeUnit unit) {
        return wrap(throttleFirst(window, unit));
    }

    /** subscribe(onNext, onError, onComplete) */
    public final Disposable B(Consumer<? super T> onNext, Consumer<? super Throwable> onError, Action onComplete) {
        return subscribe(onNext, onError, onComplete);
    }
}

/** Stand-in for a lifecycle-bound subscribe proxy (RxLife ObservableLife-like): b/a subscribe, deliver on the main thread and dispose at the owner's ON_DESTROY (watching the lifecycle from the main thread, as RxLife does, when subscribed on another). */
package g.t.a;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

public final class e_2<T> {

    private final Observable<T> upstream;
    private final LifecycleOwner owner;

    e_2(Observable<T> upstream, LifecycleOwner owner) {
        this.upstream = upstream;
        this.owner = owner;
    }

    /** subscribe(onNext); an error goes to RxJavaPlugins.onError, as with the real subscribe(onNext). */
    public Disposable a(Consumer<? super T> onNext) {
        return b(onNext, error -> RxJavaPlugins.onError(new OnErrorNotImplementedException(error)));
    }

    /** subscribe(onNext, onError); nothing is subscribed once the owner is destroyed. */
    public Disposable b(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        Lifecycle lifecycle = owner.getLifecycle();
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return Disposables.disposed();
        }
        Binding binding = new Binding(lifecycle);
        onMain(() -> lifecycle.addObserver(binding));
        binding.upstream = upstream
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(binding::release)
                .subscribe(onNext, onError);
        return binding;
    }

    /** Lifecycle observers are added and removed on the main thread only. */
    private static void onMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            AndroidSchedulers.mainThread().scheduleDirect(action);
        }
    }

    /** Disposes the subscription at ON_DESTROY; leaves the lifecycle when the stream ends or is disposed. */
    private static final class Binding implements LifecycleEventObserver, Disposable {
        private final Lifecycle lifecycle;
        private Disposable upstream;

        Binding(Lifecycle lifecycle) {
            this.lifecycle = lifecycle;
        }

        @Override
        public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                dispose();
            }
        }

        void release() {
            onMain(() -> lifecycle.removeObserver(this));
        }

        @Override
        public void dispose() {
            if (upstream != null) {
                upstream.dispose();
            }
        }

        @Override
        public boolean isDisposed() {
            return upstream != null && upstream.isDisposed();
        }
    }
}

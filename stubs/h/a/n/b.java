/** Stands for io.reactivex.disposables.Disposable (RxJava 2): c() is dispose. */
package h.a.n;

import io.reactivex.disposables.Disposable;

public interface b extends Disposable {

    /** dispose */
    default void c() {
        dispose();
    }

    /** Gives a real Disposable under this type. */
    static b of(final Disposable disposable) {
        if (disposable instanceof b) {
            return (b) disposable;
        }
        return new b() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        };
    }
}

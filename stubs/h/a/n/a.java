/** Stands for io.reactivex.disposables.CompositeDisposable (RxJava 2): b(..) is add, c() is dispose. */
package h.a.n;

import io.reactivex.disposables.CompositeDisposable;

public class a {

    private final CompositeDisposable disposables = new CompositeDisposable();

    /** add */
    public boolean b(b disposable) {
        return disposables.add(disposable);
    }

    /** dispose */
    public void c() {
        disposables.dispose();
    }
}

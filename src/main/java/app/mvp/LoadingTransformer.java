package app.mvp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request off the main thread and delivers on it; with a view, the loading dialog shows
 * while the request runs (unless showLoading is false).
 */
public class LoadingTransformer<T> implements ObservableTransformer<T, T> {

    public final BaseView view;
    public final boolean showLoading;

    public LoadingTransformer() {
        this(null, false);
    }

    public LoadingTransformer(BaseView view) {
        this(view, true);
    }

    public LoadingTransformer(BaseView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    @Override
    public ObservableSource<T> apply(Observable<T> upstream) {
        Observable<T> stream = upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        if (view == null || !showLoading) {
            return stream;
        }
        return stream.doOnSubscribe(disposable -> view.showLoading()).doFinally(view::hideLoading);
    }
}

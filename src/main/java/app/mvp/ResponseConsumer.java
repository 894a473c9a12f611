package app.mvp;

import io.reactivex.functions.Consumer;

/**
 * Takes a request's result; subclasses handle it after calling super.
 */
public class ResponseConsumer<T> implements Consumer<T> {

    private final BaseView baseView;

    public ResponseConsumer() {
        this(null);
    }

    public ResponseConsumer(BaseView view) {
        this.baseView = view;
    }

    @Override
    public void accept(T t) throws Exception {
    }
}

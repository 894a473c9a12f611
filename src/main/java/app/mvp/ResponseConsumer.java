package app.mvp;

import h.a.p.c_2;

/**
 * Takes a request's result; subclasses handle it after calling super.
 */
public class ResponseConsumer<T> implements c_2<T> {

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

package app.share.ui;

import io.reactivex.functions.Function;

final class QqPathMapper implements Function {
    static final QqPathMapper instance = new QqPathMapper();

    @Override
    public final Object apply(Object p0) throws Exception {
        String path = (String) p0;
        SharePresenter.prepareQqPath(path);
        return path;
    }
}

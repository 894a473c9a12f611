package app.share.ui;

import io.reactivex.functions.Function;

final class MomentsPathMapper implements Function {
    static final MomentsPathMapper instance = new MomentsPathMapper();

    @Override
    public final Object apply(Object p0) throws Exception {
        String path = (String) p0;
        SharePresenter.prepareMomentsPath(path);
        return path;
    }
}

/*
 * Raw Function singleton for shareWithMapper: it casts its input to String, runs
 * prepareMomentsPath on it and returns the same path.
 */
package app.share.ui;

import io.reactivex.functions.Function;

final class MomentsPathMapper implements Function {
    static final MomentsPathMapper instance = new MomentsPathMapper();

    @Override
    public final Object apply(Object input) throws Exception {
        String path = (String) input;
        SharePresenter.prepareMomentsPath(path);
        return path;
    }
}

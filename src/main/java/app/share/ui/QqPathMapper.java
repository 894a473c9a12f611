/*
 * Raw Function singleton for shareWithMapper: it casts its input to String, hands it to
 * prepareQqPath and returns it unchanged.
 */
package app.share.ui;

import io.reactivex.functions.Function;

final class QqPathMapper implements Function {
    static final QqPathMapper instance = new QqPathMapper();

    @Override
    public final Object apply(Object input) throws Exception {
        String path = (String) input;
        SharePresenter.prepareQqPath(path);
        return path;
    }
}

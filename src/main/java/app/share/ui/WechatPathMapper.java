/*
 * Raw Function singleton for shareWithMapper: it casts its input to String, passes it to
 * prepareWechatPath and returns the same path.
 */
package app.share.ui;

import io.reactivex.functions.Function;

final class WechatPathMapper implements Function {
    static final WechatPathMapper instance = new WechatPathMapper();

    @Override
    public final Object apply(Object input) throws Exception {
        String path = (String) input;
        SharePresenter.prepareWechatPath(path);
        return path;
    }
}

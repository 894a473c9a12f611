package app.share.ui;

import io.reactivex.functions.Function;

final class WechatPathMapper implements Function {
    static final WechatPathMapper instance = new WechatPathMapper();

    @Override
    public final Object apply(Object p0) throws Exception {
        String path = (String) p0;
        SharePresenter.prepareWechatPath(path);
        return path;
    }
}

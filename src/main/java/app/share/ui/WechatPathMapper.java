package app.share.ui;

import h.a.p.d_2;

final class WechatPathMapper implements d_2 {
    static final WechatPathMapper instance = new WechatPathMapper();

    @Override
    public final Object a(Object p0) throws Exception {
        String path = (String) p0;
        SharePresenter.prepareWechatPath(path);
        return path;
    }
}

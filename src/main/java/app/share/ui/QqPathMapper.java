package app.share.ui;

import h.a.p.d_2;

final class QqPathMapper implements d_2 {
    static final QqPathMapper instance = new QqPathMapper();

    @Override
    public final Object a(Object p0) throws Exception {
        String path = (String) p0;
        SharePresenter.prepareQqPath(path);
        return path;
    }
}

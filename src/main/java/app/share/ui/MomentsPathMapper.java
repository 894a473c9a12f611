package app.share.ui;

import h.a.p.d_2;

final class MomentsPathMapper implements d_2 {
    static final MomentsPathMapper instance = new MomentsPathMapper();

    @Override
    public final Object a(Object p0) throws Exception {
        String path = (String) p0;
        SharePresenter.prepareMomentsPath(path);
        return path;
    }
}

package app.share.ui2;

import h.a.p.d_2;

/**
 * Adapts SharePresenter.runWechatUpload to d_2; the input is cast to String, so it must be a path
 * string.
 */
public final class WechatUploadFunction implements d_2 {
    private final SharePresenter presenter;

    public WechatUploadFunction(SharePresenter sharePresenter) {
        this.presenter = sharePresenter;
    }

    @Override
    public final Object a(Object obj) {
        return this.presenter.runWechatUpload((String) obj);
    }
}

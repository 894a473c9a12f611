package app.share.ui2;

import h.a.p.d_2;

/**
 * Adapts SharePresenter.runWechatTimelineUpload to d_2; the input is cast to String, so it must be
 * a path string.
 */
public final class WechatTimelineUploadFunction implements d_2 {
    private final SharePresenter presenter;

    public WechatTimelineUploadFunction(SharePresenter sharePresenter) {
        this.presenter = sharePresenter;
    }

    @Override
    public final Object a(Object obj) {
        return this.presenter.runWechatTimelineUpload((String) obj);
    }
}

package app.share.ui2;

import io.reactivex.functions.Function;

/**
 * Adapts SharePresenter.runWechatTimelineUpload to Function; the input is cast to String, so it must be
 * a path string.
 */
public final class WechatTimelineUploadFunction implements Function {
    private final SharePresenter presenter;

    public WechatTimelineUploadFunction(SharePresenter sharePresenter) {
        this.presenter = sharePresenter;
    }

    @Override
    public final Object apply(Object imagePath) {
        return this.presenter.runWechatTimelineUpload((String) imagePath);
    }
}

package app.share.ui2;

import io.reactivex.functions.Function;

/**
 * Adapts SharePresenter.runWechatUpload to Function; the input is cast to String, so it must be a path
 * string.
 */
public final class WechatUploadFunction implements Function {
    private final SharePresenter presenter;

    public WechatUploadFunction(SharePresenter sharePresenter) {
        this.presenter = sharePresenter;
    }

    @Override
    public final Object apply(Object imagePath) {
        return this.presenter.runWechatUpload((String) imagePath);
    }
}

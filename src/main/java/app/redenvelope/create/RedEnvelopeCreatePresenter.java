package app.redenvelope.create;

import app.mvp.BasePresenter;

/**
 * Actions the creation screen sends to its presenter: form edits, mode and project choice,
 * submission, and the payment follow-ups after the pay result returns.
 */
public interface RedEnvelopeCreatePresenter extends BasePresenter {
    void submit(String amount, String count, String code);

    void setProject(String id, String name);

    void toggleMode();

    void onAmountChanged(String amount, String count);

    void queryPayStatus();

    void onConfirm();

    void onPayFailed();
}

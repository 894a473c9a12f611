package app.redenvelope.create;

import app.mvp.BaseView;

/**
 * Display operations the presenter calls on the creation screen: title, hints, total, limit text,
 * project row visibility, the pay result and the share screen.
 */
public interface RedEnvelopeCreateView extends BaseView {
    void setInputVisible(boolean visible);

    void showPayResult(boolean success, String amount);

    void showTotal(String total);

    void setHints(int hint, int sub);

    void openShare(String redEnvelopeId, String projectId, String projectName);

    void setTitle(int titleRes);

    void showLimit(String limit);
}

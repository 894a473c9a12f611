/*
 * Presenter contract for the feedback dialog: set the optional item first, then submit the typed
 * text.
 */
package app.feedback.ui;

import app.data.model.CommonLanguages;
import app.mvp.BasePresenter;

public interface FeedbackPresenter extends BasePresenter {
    void submit(String content);

    void setItem(CommonLanguages.CommonLanguage item);
}

/*
 * Screen callbacks the feedback presenter uses to set the title and text and to close on success.
 */
package app.feedback.ui;

import androidx.annotation.StringRes;

import app.mvp.BaseView;

public interface FeedbackView extends BaseView {
    void setTitle(@StringRes int title);

    void setContent(String content);

    void closeWithSuccess();
}

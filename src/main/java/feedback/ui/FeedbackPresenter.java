/*
 * Declares the presenter call that submits feedback text with a list of local file paths.
 */
package feedback.ui;

import app.mvp.BasePresenter;

import java.util.List;

public interface FeedbackPresenter extends BasePresenter {

    void submitFeedback(String content, List<String> files);

}

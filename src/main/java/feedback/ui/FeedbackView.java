/*
 * Adds a close callback to the base view, which the presenter calls after a successful submit.
 */
package feedback.ui;

import app.mvp.BaseView;

public interface FeedbackView extends BaseView {

    void close();

}

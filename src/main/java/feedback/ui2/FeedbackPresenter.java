/*
 * Presenter contract for the feedback form: a plain submission, a project submission carrying
 * contact, project, type and group, and the visibility-group click.
 */
package feedback.ui2;

import app.mvp.BasePresenter;

import java.util.List;

public interface FeedbackPresenter extends BasePresenter {

    void submitPictures(String content, List<String> pics);

    void submitProjectFeedback(String contact,
                               String content,
                               List<String> pics,
                               String projectId,
                               String typeId,
                               String group);

    void onVisibleGroupClick();

}

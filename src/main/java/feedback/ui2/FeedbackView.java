/*
 * Callbacks the feedback presenter uses to report validation errors, success and group data, and
 * to open the group page.
 */
package feedback.ui2;

import app.data.model.Group;

import app.mvp.BaseView;

import java.util.ArrayList;

public interface FeedbackView extends BaseView {

    void showEmptyContentError();
    void showEmptyFeedbackError();
    void showEmptyProjectError();
    void onSubmitSuccess(String message);
    void openVisibleGroupPage();
    void setCompanyGroups(ArrayList<Group> companyGroups);
}

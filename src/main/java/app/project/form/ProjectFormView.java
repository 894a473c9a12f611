/*
 * Callbacks the form presenter uses to fill option pickers, open the project and commission
 * selectors, re-enable submission and report a successful submit.
 */
package app.project.form;

import app.mvp.BaseView;
import app.data.model.ApiResponse2;
import app.data.model.CheckItem;
import app.data.model.MessageResponse2;

import java.util.List;

public interface ProjectFormView extends BaseView {

    void openProjectSelector(ApiResponse2.UserInfo data);

    void showProductTypes(List<CheckItem> data, List<String> keys);

    void openCommissionChoose(String projectId);

    void showApartments(List<CheckItem> data, List<String> keys);

    /**
     * Called with true after every rejected, failed or completed submit.
     */
    void setSubmitEnabled(boolean enabled);

    void onSubmitSuccess(MessageResponse2 data);
}

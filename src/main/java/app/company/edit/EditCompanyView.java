/*
 * Callbacks the presenter uses to report missing input, show a loaded profile and confirm a save.
 */
package app.company.edit;

import app.mvp.BaseView;
import app.data.model.UserProfile;

public interface EditCompanyView extends BaseView {
    void showEmptyInputError();

    void showCompanyInfo(UserProfile profile);

    void onSaveSuccess(String msg);
}

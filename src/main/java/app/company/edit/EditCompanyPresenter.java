/*
 * Contract for the edit-company presenter: set the mode and agent id, then submit form values for
 * validation and saving.
 */
package app.company.edit;

import app.mvp.BasePresenter;

public interface EditCompanyPresenter extends BasePresenter {
    void setEditMode(boolean isEdit);

    void setAgentId(String agentId);

    void submit(String companyId, String storeId, int identityType, String cityCode, String name, String phone, String loginName, String password);
}

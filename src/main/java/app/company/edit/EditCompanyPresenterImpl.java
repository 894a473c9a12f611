/*
 * Drives the edit-company screen. In edit mode, onStart fetches the profile for agentId and hands
 * it to the view. submit validates the form, fills a shared parameter map and sends it through
 * queryProjects. Both requests go through LoadingTransformer and report failures through
 * ErrorConsumer.
 */
package app.company.edit;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.project.api.ProjectApi;
import app.data.model.ApiResponse;
import app.data.model.UserProfile;

import g.t.a.g_2;

import java.util.HashMap;

public class EditCompanyPresenterImpl extends BasePresenter2 implements EditCompanyPresenter {
    public final EditCompanyView view;
    public final ProjectApi repository;
    /**
     * Boxed and null until setEditMode runs; onStart unboxes it, so calling onStart first throws
     * NullPointerException.
     */
    public Boolean isEditMode;
    /**
     * Reused across submits, so a key from an earlier submit, such as password, stays unless it is
     * overwritten. The id key is added by setAgentId.
     */
    public HashMap<String, String> params;
    public String agentId;

    public EditCompanyPresenterImpl(EditCompanyView view, ProjectApi repository) {
        this.view = view;
        this.repository = repository;
        this.params = new HashMap<>();
    }

    @Override
    public void setEditMode(boolean isEdit) {
        this.isEditMode = isEdit;
    }

    @Override
    public void setAgentId(String agentId) {
        this.agentId = agentId;
        this.params.put("id", agentId);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (isEditMode) {
            loadCompanyInfo();
        }
    }

    /**
     * Runs only from onStart in edit mode, so agentId must already be set.
     */
    public final void loadCompanyInfo() {
        repository.fetchProjectDetail(agentId)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<UserProfile>(view) {
                    @Override
                    public void accept(UserProfile userProfile) throws Exception {
                        // The base consumer's accept runs before the view is filled.
                        super.accept(userProfile);
                        view.showCompanyInfo(userProfile);
                    }
                }, new ErrorConsumer(view));
    }

    public final void saveCompany() {
        repository.queryProjects(params)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ApiResponse>(view) {
                    @Override
                    public void accept(ApiResponse statusResponse) throws Exception {
                        super.accept(statusResponse);
                        view.onSaveSuccess(statusResponse.getMessage());
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void submit(String companyId, String storeId, int identityType, String cityCode, String name, String phone, String loginName, String password) {
        // Every field except password must be non-empty; otherwise nothing is sent and the view
        // shows the input error.
        if (!TextUtils.isEmpty(companyId)
                && !TextUtils.isEmpty(storeId)
                && !TextUtils.isEmpty(cityCode)
                && !TextUtils.isEmpty(name)
                && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(loginName)) {
            // A password is sent only when non-blank.
            if (!TextUtils.isEmpty(password)) {
                params.put("password", password);
            }
            params.put("companyManageId", companyId);
            params.put("storeManageId", storeId);
            // The city code is sent under the identity key, which matches how showCompanyInfo
            // reads it back.
            params.put("identity", cityCode);
            params.put("name", name);
            params.put("phone", phone);
            params.put("loginName", loginName);
            saveCompany();
        } else {
            view.showEmptyInputError();
        }
    }
}

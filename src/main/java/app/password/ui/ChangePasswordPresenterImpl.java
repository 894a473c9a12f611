/*
 * Validates the change-password form and, if it passes, submits it through the model while the
 * view shows loading. The checks run in order: old, new and confirmation must each be non-empty,
 * then new and confirmation must match. The first failure shows its toast and stops. On a response
 * with code 1, the new password is saved to the current account and the view is closed; the
 * response message is toasted for any code.
 */
package app.password.ui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.account.api.AccountRouter;
import app.data.model.BaseResponse;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.password.data.PasswordModel;

public class ChangePasswordPresenterImpl extends BasePresenter2 implements ChangePasswordPresenter {
    public final ChangePasswordView view;
    public final PasswordModel model;

    public ChangePasswordPresenterImpl(ChangePasswordView view, PasswordModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void submitPasswordChange(String oldPassword, String newPassword, String confirmPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            view.showToastById(StringRes.old_password_empty);
            return;
        }
        if (TextUtils.isEmpty(newPassword)) {
            view.showToastById(StringRes.new_password_empty);
            return;
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            view.showToastById(StringRes.confirm_password_empty);
            return;
        }
        // The comparison is exact and case-sensitive, so "abc1" and "ABC1" give the mismatch
        // toast.
        if (!newPassword.equals(confirmPassword)) {
            view.showToastById(StringRes.password_mismatch);
            return;
        }
        // The view passed to the constructor must also be a Fragment, or this cast throws.
        model.changePassword(oldPassword, newPassword).compose(new LoadingTransformer<>(view, false)).as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse t) throws Exception {
                        super.accept(t);
                        // Code 1 is the only code treated as success; any other code leaves the
                        // screen open and only shows the message.
                        if (t.getCode() == 1) {
                            String userId = AccountRouter.getService().getAccount().getUserId();
                            AccountRouter.getService().updateAccountPassword(userId, newPassword);
                            ChangePasswordPresenterImpl.this.view.close();
                        }
                        ChangePasswordPresenterImpl.this.view.showToast(t.getMessage());
                    }
                }, new ErrorConsumer(view));

    }
}

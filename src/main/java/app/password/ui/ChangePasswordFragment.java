/*
 * Shows the change-password form and hands its three fields to a presenter, which validates them
 * and calls the model; the presenter calls back close() to finish the host activity. A tip line
 * ends in a tappable link that opens the reset-password screen for a result with request code 100.
 * onActivityResult stores the password that screen returns and closes as well. The presenter is
 * created and started in onCreateView and detached in onDestroyView, so its lifetime follows the
 * view's.
 */
package app.password.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.account.api.AccountRouter;
import app.dialog.ui.BaseDialogFragment;
import app.password.data.PasswordModelImpl;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

public class ChangePasswordFragment extends BaseDialogFragment implements ChangePasswordView {
    public ChangePasswordPresenter presenter;
    public EditText oldPassword;
    public EditText newPassword;
    public EditText confirmPassword;

    /**
     * The arguments bundle is empty because the fragment takes no parameters.
     */
    public static ChangePasswordFragment newInstance() {
        Bundle args = new Bundle();
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Cancel finishes the whole host activity, not only this fragment.
     */
    private void onCancelClicked(View view) {
        getActivity().finish();
    }

    /**
     * Passes the raw text of all three fields; every check, including empty fields and a mismatch,
     * happens in the presenter.
     */
    private void onSubmitClicked(View view) {
        presenter.submitPasswordChange(oldPassword.getText().toString(), newPassword.getText().toString(), confirmPassword.getText().toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(app.LayoutRes.fragment_change_password, container, false);
        view.findViewById(app.IdRes.back).setOnClickListener(this::onCancelClicked);
        view.findViewById(app.IdRes.submit).setOnClickListener(this::onSubmitClicked);
        oldPassword = view.findViewById(app.IdRes.old_password);
        newPassword = view.findViewById(app.IdRes.new_password);
        confirmPassword = view.findViewById(app.IdRes.confirm_password);
        TextView resetPwd = view.findViewById(app.IdRes.reset_password);
        SpannableString spannableString = new SpannableString(getString(app.StringRes.reset_password_tip));
        // The last four characters are colored and open the password reset screen
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#334485"));
        // Assumes the tip string is at least four characters long; a shorter string would give
        // setSpan a negative start.
        spannableString.setSpan(colorSpan, spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View widget) {
                DefaultUriRequest request = new PostcardRequest(ChangePasswordFragment.this, "/start_reset_password");
                // Request code 100 must match the check in onActivityResult.
                request.activityRequestCode(100);
                Router.startUri(request);
            }
        };
        spannableString.setSpan(clickableSpan, spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resetPwd.setText(spannableString);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        resetPwd.setMovementMethod(LinkMovementMethod.getInstance());


        // The EditText fields are bound above before the presenter exists, since submitting reads
        // them.
        presenter = new ChangePasswordPresenterImpl(this, new PasswordModelImpl());
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with start() in onCreateView, so the presenter is released along with the view.
        presenter.detach();
    }

    @Override
    public void close() {
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the reset screen counts. The new password it sends back in
        // the "password" extra is saved to the current account, then the activity closes.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            String userId = AccountRouter.getService().getAccount().getUserId();
            AccountRouter.getService().updateAccountPassword(userId, data.getStringExtra("password"));
            close();
        }
    }
}

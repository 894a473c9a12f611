/*
 * Collects an account and a password and broadcasts them. Clicking submit passes both field texts
 * to a LoginPresenterImpl, which wraps them in LoginParams and calls back postLoginEvent, which
 * posts the params on the default EventBus. The clear button empties both fields. The presenter is
 * subscribed when the view is built and unsubscribed when it is destroyed.
 */
package app.login.ui3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.IdRes;
import app.LayoutRes;
import app.dialog.ui.BaseDialogFragment;
import app.login.model.LoginModelImpl;
import app.login.model.LoginParams;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseDialogFragment implements LoginView {

    public static LoginFragment newInstance() {
        Bundle args = new Bundle();
        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public LoginPresenter presenter;
    public EditText accountEdit;
    public EditText passwordEdit;

    @Override
    public void postLoginEvent(LoginParams params) {
        // A plain post reaches only the subscribers registered at this moment; it is not kept for
        // later ones.
        EventBus.getDefault().post(params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutRes.fragment_price_range, parent, false);
        accountEdit = contentView.findViewById(IdRes.et_account);
        passwordEdit = contentView.findViewById(IdRes.et_password);
        View clearBtn = contentView.findViewById(IdRes.btn_clear);
        clearBtn.setOnClickListener(this::clearInputs);
        View submitBtn = contentView.findViewById(IdRes.btn_submit);
        submitBtn.setOnClickListener(this::submitLogin);
        // Built after both fields are found, since a submit click reads them.
        presenter = new LoginPresenterImpl(this, new LoginModelImpl());
        presenter.subscribe();
        return contentView;
    }

    private void clearInputs(View clearBtn) {
        accountEdit.setText("");
        passwordEdit.setText("");
    }

    private void submitLogin(View submitBtn) {
        // Text is passed exactly as typed, empty strings included, with no checks here.
        presenter.submitCredentials(accountEdit.getText().toString(), passwordEdit.getText().toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

}

/*
 * Registration form fragment that collects phone, name, password and code and passes them to
 * RegisterPresenterImpl. The presenter validates and submits the fields, then reports back through
 * the RegisterView methods here. Registering with EventBus in onCreateView and unregistering in
 * onDestroyView limit the time this fragment receives ClearRegisterInfoEvent, which empties the
 * form. One SmartDialog and one QuickPopup are built for each view and reused. The agree icon only
 * forwards clicks; the presenter holds the agreement flag and reports it back through showAgreed.
 */
package app.register.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.brinoza.business.account.widget.SmartDialog;

import app.account.R;
import app.auth.remote.StringHolder;
import app.auth.remote.RegisterServiceImpl;
import app.dialog.ui.BaseDialogFragment;
import app.login.event.ClearRegisterInfoEvent;

import com.sankuai.waimai.router.Router;

import razerdp.basepopup.QuickPopupConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.widget.QuickPopup;

/**
 * Registration form page. It reports success by posting the registered phone in a StringHolder on
 * EventBus.
 */
public class RegisterFragment extends BaseDialogFragment implements RegisterView {
    public EditText phoneInput;

    public EditText nameInput;

    public EditText passwordInput;

    public TextView codeText;

    public ImageView agreeIcon;

    public RegisterPresenter presenter;

    public SmartDialog dialog;

    public QuickPopup popup;

    private void onSubmitClick(View v) {
        // Passes the raw text of all four fields, empty or not; validation and the order of error
        // messages are up to the presenter.
        presenter.register(phoneInput.getText().toString(), nameInput.getText()
            .toString(), passwordInput.getText()
            .toString(), codeText.getText()
            .toString());
    }

    private void onAgreeIconClick(View v) {
        presenter.toggleAgreement();
    }

    private void onAgreementClick(View v) {
        Router.startUri(getContext(), "/start_agreement");
    }

    private void onPopupClick(View v) {
        // Anchors the popup to the popup_anchor view found through getView(), so the fragment's
        // view must still exist.
        popup.showPopupWindow(getView().findViewById(R.id.popup_anchor));
    }

    @Subscribe
    public void onCleanRegisterInfoEvent(ClearRegisterInfoEvent event) {
        clearInputs();
    }

    private void onDialClick(String phone, View v) {
        // Closes the service dialog before opening the dialer; ACTION_DIAL fills in the number
        // without placing the call.
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phone));
        startActivity(intent);
    }

    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * OnSuccess
     */

    @Override public void onRegisterSuccess(String phone) {
        // Inputs are cleared before posting, so the phone reaches subscribers only through the
        // StringHolder.
        clearInputs();
        StringHolder data = new StringHolder();
        data.setValue(phone);
        EventBus.getDefault().post(data);
    }

    /**
     * Empties all four form fields; it runs both after a successful registration and when
     * ClearRegisterInfoEvent arrives.
     */
    public final void clearInputs() {
        phoneInput.setText("");
        nameInput.setText("");
        passwordInput.setText("");
        codeText.setText("");
    }

    @Override public void showAgreed(boolean agreed) {
        // Chooses the checked or unchecked drawable to match the presenter's agreement flag.
        if (agreed) {
            agreeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_agree_checked));
        } else {
            agreeIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_agree_unchecked));
        }
    }

    @Override public void showServiceDialog(String phone, String msg) {
        // Binds new options to the shared dialog on every call, so the call button dials the phone
        // from the most recent refusal.
        SmartDialog.Options options = new SmartDialog.Options();
        options.setRightText(getString(R.string.call));
        options.setInputText(msg);
        options.setReversed(true);
        options.setRightListener(v -> onDialClick(phone, v));
        dialog.bindOptions(options);
        dialog.show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View v = inflater.inflate(R.layout.fragment_register, container, false);
        phoneInput = (EditText) v.findViewById(R.id.phone);
        nameInput = (EditText) v.findViewById(R.id.name);
        passwordInput = (EditText) v.findViewById(R.id.password);
        codeText = (TextView) v.findViewById(R.id.code);
        v.findViewById(R.id.register)
            .setOnClickListener(view -> onSubmitClick(view));
        agreeIcon = (ImageView) v.findViewById(R.id.agree);
        agreeIcon.setOnClickListener(view -> onAgreeIconClick(view));
        v.findViewById(R.id.agreement)
            .setOnClickListener(view -> onAgreementClick(view));
        dialog = new SmartDialog(getContext());
        v.findViewById(R.id.popup_anchor)
            .setOnClickListener(view -> onPopupClick(view));
        QuickPopupBuilder builder = QuickPopupBuilder.with(getContext());
        builder.contentView(R.layout.popup_register);
        QuickPopupConfig params = new QuickPopupConfig();
        // Places the popup with bottom and horizontal-center gravity, relative to the anchor it is
        // shown against.
        params.gravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        builder.config(params);
        popup = builder.build();
        // The presenter is created with a RegisterServiceImpl and then started, which sets its
        // agreement flag to true.
        presenter = new RegisterPresenterImpl(this, new RegisterServiceImpl());
        this.presenter.start();
        return v;
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        // Mirrors the registration in onCreateView, so no ClearRegisterInfoEvent reaches the
        // fields of a destroyed view.
        EventBus.getDefault().unregister(this);
    }
}

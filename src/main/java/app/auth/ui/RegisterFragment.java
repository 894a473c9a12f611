/*
 * Dialog fragment for phone registration that binds inputs and buttons to a RegisterPresenterImpl
 * and renders the presenter's callbacks. onCreateView builds the views, attaches the click
 * handlers, then creates and subscribes the presenter, and onDestroyView unsubscribes it. The
 * send-code button doubles as the countdown display. A successful registration ends the activity
 * and returns the password as its result.
 */
package app.auth.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.auth.LayoutIds;
import app.auth.StringIds;
import app.auth.ViewIds;
import app.auth.ui.verify.CodeRepositoryImpl;
import app.dialog.ui.BaseDialogFragment;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

/**
 * The fragment that allows the user to register.
 */
public class RegisterFragment extends BaseDialogFragment implements RegisterView {

    public RegisterPresenter presenter;

    /**
     * These fields are set only in onCreateView, so the view callbacks below assume it has already
     * run.
     */
    public TextView sendCodeButton;
    public EditText phoneInput, codeInput, passwordInput;

    private void onCancelClicked(View v) {
        // Finishes without calling setResult, so the caller receives the default cancelled result.
        getActivity().finish();
    }

    private void onSendCodeClicked(Object _v) throws Exception {
        presenter.requestCode(phoneInput.getText().toString());
    }

    private void onRegisterClicked(View v) {
        presenter.register(
                phoneInput.getText().toString(),
                codeInput.getText().toString(),
                passwordInput.getText().toString()
        );
    }

    public static RegisterFragment newInstance() {
        Bundle args = new Bundle();
        RegisterFragment fragment = new RegisterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showCountdown(int seconds) {
        // Fills the countdown format string with the remaining seconds, from 59 on the first tick
        // down to 0 on the last.
        sendCodeButton.setText(String.format(
                getString(StringIds.countdownFormat), seconds));
    }

    @Override
    public void disableSendCode() {
        sendCodeButton.setEnabled(false);
    }

    @Override
    public void enableSendCode() {
        sendCodeButton.setEnabled(true);
        // Restores the original label that showCountdown overwrote.
        sendCodeButton.setText(StringIds.sendCode);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutIds.fragmentRegister, container, false);
        root.findViewById(ViewIds.back)
                .setOnClickListener(v -> onCancelClicked(v));
        phoneInput = (EditText) root.findViewById(ViewIds.phone);
        codeInput = (EditText) root.findViewById(ViewIds.code);
        passwordInput = (EditText) root.findViewById(ViewIds.password);
        sendCodeButton = (TextView) root.findViewById(ViewIds.sendCode);
        // throttleFirst passes the first click and drops any further clicks within the next
        // second, which limits duplicate code requests.
        RxView.clicks(sendCodeButton).throttleFirst(1, TimeUnit.SECONDS)
                .as(g.t.a.g_2.a(this))
                .a(v -> onSendCodeClicked(v));
        root.findViewById(ViewIds.register)
                .setOnClickListener(v -> onRegisterClicked(v));

        // The presenter is created after the widgets are bound, since its callbacks write to them.
        presenter = new RegisterPresenterImpl(this, new CodeRepositoryImpl());
        presenter.subscribe();

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    @Override
    public void finishWithPassword(String password) {
        Intent result = new Intent();
        // The result Intent carries the password under the key "password".
        result.putExtra("password", password);
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }
}

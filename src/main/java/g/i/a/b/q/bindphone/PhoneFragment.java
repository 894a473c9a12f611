/*
 * Dialog screen for binding a phone number to the account: it inflates the layout, wires the back,
 * send-code and bind controls, and creates a PhonePresenterImpl that it drives with the typed
 * input. The presenter calls back through PhoneView to run the send-button countdown and to close
 * the screen. close sets RESULT_OK on the host activity before finishing it, while the back button
 * finishes it without setting a result. The presenter is subscribed in onCreateView and
 * unsubscribed in onDestroyView, so its lifetime follows the view.
 */
package g.i.a.b.q.bindphone;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import g.i.a.b.q.bindphone.model.PhoneDataSourceImpl;
import app.dialog.ui.BaseDialogFragment;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class PhoneFragment extends BaseDialogFragment implements PhoneView {

    public PhonePresenter presenter;
    public EditText phoneInput;
    public EditText codeInput;

    public TextView sendButton;

    public static PhoneFragment newInstance() {
        Bundle args = new Bundle();
        PhoneFragment fragment = new PhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void close() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showCountdown(int countdown) {
        // Fills the remaining seconds into the resend string resource; for example, 42 gives that
        // text with 42 in it.
        sendButton.setText(String.format(getString(StringRes.resend_countdown), countdown));
    }

    @Override
    public void disableSendButton() {
        sendButton.setEnabled(false);
    }

    @Override
    public void enableSendButton() {
        sendButton.setEnabled(true);
        sendButton.setText(StringRes.get_code);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.fragment_bind_phone, container, false);
        {
            View view = root.findViewById(IdRes.title_bar);
            view.findViewById(IdRes.iv_back).setOnClickListener(this::onBackClicked);
            TextView textView = view.findViewById(IdRes.tv_title);
            textView.setText(StringRes.bind_phone_title);
        }

        phoneInput = root.findViewById(IdRes.et_phone);
        codeInput = root.findViewById(IdRes.et_code);
        sendButton = root.findViewById(IdRes.tv_send_code);

        // throttleFirst passes only the first click in each one-second window, so a burst of taps
        // sends a single code request.
        RxView.clicks(sendButton)
                .throttleFirst(1, TimeUnit.SECONDS)
                .as(g.t.a.g_2.a(this))
                .a(this::onSendCodeClicked);

        root.findViewById(IdRes.btn_bind).setOnClickListener(this::onBindClicked);

        // The presenter is built here, after the fields are assigned, because its view callbacks
        // use sendButton.
        presenter = new PhonePresenterImpl(this, new PhoneDataSourceImpl());
        presenter.subscribe();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    private void onSendCodeClicked(Object o) throws Exception {
        // The text is passed on unchecked; the presenter rejects an empty number.
        String phoneNo = phoneInput.getText().toString();
        presenter.sendCode(phoneNo);
    }

    private void onBindClicked(View view) {
        String phoneNo = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        presenter.bindPhone(phoneNo, code);
    }
}

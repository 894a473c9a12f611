/*
 * Hosts the screen where the user asks for a verification code for the account's mobile number and
 * then submits it, handing the JSON payload and bind flag from its arguments to a
 * RedEnvelopeBindPresenter. onCreateView wires the views first, then creates the presenter, gives
 * it the arguments and starts it. The presenter calls back through the page-view methods to set
 * the title, phone tip, countdown text and send-button state. A successful submit ends the host
 * activity with RESULT_OK, while the back button ends it with no result set.
 */
package app.redenvelope.bind;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.dialog.ui.BaseDialogFragment;
import app.launcher.PhoneFormatter;
import app.auth.code.CodeSourceImpl;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.concurrent.TimeUnit;

public class RedEnvelopeBindFragment extends BaseDialogFragment implements RedEnvelopeBindPageView {
    public TextView titleView;
    public TextView tipView;
    public TextView countdownButton;
    public EditText inputEditText;
    public RedEnvelopeBindView presenter;

    private void onBackClick(View v) {
        getActivity().finish();
    }

    private void onSendCodeClick(Object ignored) throws Exception {
        presenter.sendVerifyCode();
    }

    private void onSubmitClick(View v) {
        presenter.submitBind(inputEditText.getText().toString());
    }

    /**
     * Packs the payload and flag under the keys "json" and "isBind", which onCreateView reads
     * back, so both keys must change together.
     */
    public static RedEnvelopeBindFragment newInstance(String json, boolean isBind) {
        Bundle args = new Bundle();
        args.putString("json", json);
        args.putBoolean("isBind", isBind);
        RedEnvelopeBindFragment dialog = new RedEnvelopeBindFragment();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void showTip(String phone) {
        // An empty or null phone leaves the tip showing whatever text the layout defines.
        if (!TextUtils.isEmpty(phone)) {
            tipView.setText(PhoneFormatter.formatPhone(getContext(), phone));
        }
    }

    @Override
    public void close() {
        // RESULT_OK lets the launching activity tell a completed submit apart from the back
        // button, which finishes without setting a result.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void showCountdown(int count) {
        // The count is the seconds left, from 59 down to 0, filled into the countdown format
        // string.
        countdownButton.setText(String.format(getString(StringRes.countdown_format), count));
    }

    @Override
    public void disableSendButton() {
        countdownButton.setEnabled(false);
    }

    @Override
    public void enableSendButton() {
        countdownButton.setEnabled(true);
        // Restores the label that the countdown text replaced.
        countdownButton.setText(StringRes.send_code);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_red_envelope_bind, container, false);

        view.findViewById(IdRes.title_bar)
                .findViewById(IdRes.back)
                .setOnClickListener(this::onBackClick);

        titleView = view.findViewById(IdRes.title);
        tipView = view.findViewById(IdRes.tip);
        countdownButton = view.findViewById(IdRes.send_code);
        // ignore repeated taps within one second
        RxView.clicks(countdownButton).throttleFirst(1, TimeUnit.SECONDS)
                .as(g.t.a.g_2.a(this))
                .a(this::onSendCodeClick);
        inputEditText = view.findViewById(IdRes.code_input);
        view.findViewById(IdRes.submit).setOnClickListener(this::onSubmitClick);

        // The presenter is built only after the views exist, because its onStart immediately calls
        // setTitle and showTip.
        presenter = new RedEnvelopeBindPresenter(this, new CodeSourceImpl());
        // setBindInfo must run before onStart, which reads isBind to pick the title.
        presenter.setBindInfo(getArguments().getString("json"),
                getArguments().getBoolean("isBind"));
        presenter.onStart();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter once the views it drives are gone.
        presenter.onDestroy();
    }

    @Override
    public void setTitle(int title) {
        titleView.setText(title);
    }
}

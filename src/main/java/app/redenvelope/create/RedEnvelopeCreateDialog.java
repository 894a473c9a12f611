/*
 * Shows the outcome of a red envelope payment as a non-cancelable dialog. The success flag from
 * newInstance picks the icon and action label, and the amount argument fills the amount line. The
 * close button just dismisses the dialog, while the action button first notifies the optional
 * Listener and then dismisses, leaving the host to decide what confirming means.
 */
package app.redenvelope.create;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;

import androidx.fragment.app.DialogFragment;

public class RedEnvelopeCreateDialog extends DialogFragment {
    public Listener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches do not close it, so the close or action button is the
        // only way out.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(app.LayoutRes.dialog_pay_result, container, false);
        view.findViewById(app.IdRes.close).setOnClickListener(v -> onCancelClick(v));
        ImageView iv = view.findViewById(app.IdRes.pay_result_icon);
        TextView tvAmount = view.findViewById(IdRes.pay_result_amount);
        TextView tvEnd = view.findViewById(IdRes.pay_result_action);
        tvEnd.setOnClickListener(v -> onConfirmClick(v));
        // Arguments must come from newInstance; a missing flag falls back to the failure look.
        if (getArguments().getBoolean("isPaySuccess", false)) {
            iv.setImageDrawable(getResources().getDrawable(ResourceIds.pay_success));
            tvEnd.setText(StringRes.pay_success_action);
        } else {
            iv.setImageDrawable(getResources().getDrawable(ResourceIds.pay_failed));
            tvEnd.setText(StringRes.pay_failed_action);
        }
        String amount = getArguments().getString("amount");
        // With an empty or null amount, the amount view keeps whatever the layout gave it.
        if (!TextUtils.isEmpty(amount)) {
            SpannableString span = new SpannableString(String.format(getString(StringRes.pay_amount_format), amount));
            // Sizes only the first character of the formatted text at 15 dp, since the second
            // argument marks the size as density-independent.
            span.setSpan(
                    new AbsoluteSizeSpan(15, true),
                    0, 1,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvAmount.setText(span);
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // Replaces the default dialog window background with a fully transparent one, so only the
        // inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private void onCancelClick(View view) {
        this.dismissAllowingStateLoss();
    }

    private void onConfirmClick(View view) {
        // The listener is optional; the dialog dismisses whether or not one is set.
        if (this.listener != null) {
            this.listener.onConfirm();
        }
        this.dismissAllowingStateLoss();
    }

    public static RedEnvelopeCreateDialog newInstance(boolean isPaySuccess, String amount) {

        Bundle args = new Bundle();
        args.putBoolean("isPaySuccess", isPaySuccess);
        args.putString("amount", amount);
        RedEnvelopeCreateDialog instance = new RedEnvelopeCreateDialog();
        instance.setArguments(args);
        return instance;
    }

    public interface Listener {
        void onConfirm();
    }
}

/*
 * Builds a non-cancelable two-button dialog from the dialog_smart layout and configures it from an
 * Options object. The constructor inflates the layout and caches the title, input and button
 * views. bindOptions must then be called before showing, to fill defaults, texts, colours and
 * click handlers. In editable mode the right button hands the typed text to the InputCallback.
 * Otherwise the input view is made unfocusable and the buttons run the left and right listeners,
 * with their sides swapped when reversed is set. Without a left listener, the button that carries
 * the left role just dismisses.
 */
package com.brinoza.business.account.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;

public class SmartDialog extends AppCompatDialog {

    /**
     * Views looked up in initView; they are public so callers can restyle them after bindOptions.
     */
    public TextView titleView;
    public TextView rightButton;
    public TextView leftButton;
    public EditText inputView;

    public SmartDialog(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Default handler for the right button in reversed mode when no left listener is given.
     */
    private void onRightDismissClick(View v) {
        dismiss();
    }

    /**
     * Default left-button handler in editable mode when no left listener is given.
     */
    private void onLeftDismissClick(View v) {
        dismiss();
    }

    /**
     * Default left-button handler in normal, non-editable mode when no left listener is given.
     */
    private void onNeutralDismissClick(View v) {
        dismiss();
    }

    /**
     * Reads the current input text and passes it to the InputCallback; the dialog is not dismissed
     * here, so the callback decides when to close it.
     */
    private void onConfirmClick(Options options, View v) {
        String input = inputView.getText().toString();
        Options.getInputCallback(options).onConfirm(input);
    }

    /**
     * Called from the constructor, so every view field is set before bindOptions runs; back
     * presses and outside taps no longer close the dialog, so a handler has to call dismiss.
     */
    public final void initView(Context context) {
        // The window feature must be requested before setContentView is called below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        View dialogView = LayoutInflater.from(context).inflate(LayoutRes.dialog_smart, null);
        titleView = dialogView.findViewById(IdRes.text_title);
        inputView = dialogView.findViewById(IdRes.edit_input);
        leftButton = dialogView.findViewById(IdRes.text_left);
        rightButton = dialogView.findViewById(IdRes.text_right);
        setContentView(dialogView);
    }

    public void bindOptions(final Options options) {
        // Empty or null values are replaced with default strings and written back into options, so
        // the caller's Options object is changed by this call.
        if (TextUtils.isEmpty(options.getTitle())) options.setTitle(getContext().getString(StringRes.dialog_title));
        if (TextUtils.isEmpty(options.getRightText())) options.setRightText(getContext().getString(StringRes.dialog_confirm));
        if (TextUtils.isEmpty(options.getLeftText())) options.setLeftText(getContext().getString(StringRes.dialog_cancel));
        // A colour of 0 means unset and is replaced by a fixed blue; the same colour is applied to
        // both buttons below.
        if (options.getColor() == 0) options.setColor(Color.parseColor("#4872D1"));

        titleView.setText(options.getTitle());
        inputView.setText(options.getInputText());
        leftButton.setTextColor(options.getColor());
        rightButton.setTextColor(options.getColor());

        // Editable mode turns the input into a single-line field 40dp high, and the right button
        // confirms with the typed text.
        if (Options.isEditable(options)) {
            inputView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Converts 40dp to pixels, for example 40 × 2.625 = 105px at density 2.625; fractional
            // results are truncated by the int cast.
            inputView.getLayoutParams().height = (int) (40 * getContext().getResources().getDisplayMetrics().density);
            inputView.setMinHeight((int) (40 * getContext().getResources().getDisplayMetrics().density));
            inputView.setSingleLine(true);
            inputView.setMaxLines(1);
            inputView.setInputType(Options.getInputType(options));
            // Puts the cursor after the prefilled inputText, for example at index 5 for a
            // five-character value; this needs to follow the setText above.
            inputView.setSelection(inputView.getText().length());
            leftButton.setText(options.getLeftText());
            rightButton.setText(options.getRightText());
            leftButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            if (options.getLeftListener() != null) {
                leftButton.setOnClickListener(options.getLeftListener());
            } else {
                leftButton.setOnClickListener(this::onLeftDismissClick);
            }
            // In editable mode the right button always confirms, and rightListener is not used.
            rightButton.setOnClickListener(v -> onConfirmClick(options, v));
        } else {
            // Display-only mode: the input view still shows inputText but cannot take focus or be
            // typed in.
            inputView.setFocusable(false);
            inputView.setFocusableInTouchMode(false);
            // Reversed swaps texts, weights and handlers: the left button shows rightText in bold
            // and runs rightListener, while the right button shows leftText and runs leftListener
            // or dismisses.
            if (options.isReversed()) {
                leftButton.setText(options.getRightText());
                rightButton.setText(options.getLeftText());
                leftButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

                leftButton.setOnClickListener(options.getRightListener());
                if (options.getLeftListener() != null) {
                    rightButton.setOnClickListener(options.getLeftListener());
                } else {
                    rightButton.setOnClickListener(this::onRightDismissClick);
                }
            } else {
                // Normal order: the right button is bold and runs rightListener, and the left
                // button runs leftListener or dismisses.
                leftButton.setText(options.getLeftText());
                rightButton.setText(options.getRightText());
                leftButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (options.getLeftListener() != null) {
                    leftButton.setOnClickListener(options.getLeftListener());
                } else {
                    leftButton.setOnClickListener(this::onNeutralDismissClick);
                }
                rightButton.setOnClickListener(options.getRightListener());
            }
        }
    }

    /**
     * Receives the input text when the right button is pressed in editable mode.
     */
    public interface InputCallback {
        void onConfirm(String text);
    }

    /**
     * Mutable settings read by bindOptions. Empty texts and a zero colour get defaults there.
     * editable, inputType and inputCallback have no setters and are set through the public fields.
     */
    public static class Options {
        public String title;
        public String leftText;
        public String rightText;
        public String inputText;
        public int color;
        public boolean reversed;
        public boolean editable;
        /**
         * Passed to EditText.setInputType only in editable mode.
         */
        public int inputType;

        public View.OnClickListener leftListener;
        public View.OnClickListener rightListener;
        public InputCallback inputCallback;

        /**
         * Static accessors used by bindOptions and onConfirmClick for the fields that have no
         * instance getters.
         */
        public static boolean isEditable(Options options) {
            return options.editable;
        }

        public static int getInputType(Options options) {
            return options.inputType;
        }

        public static InputCallback getInputCallback(Options options) {
            return options.inputCallback;
        }

        public String getLeftText() {
            return leftText;
        }

        public View.OnClickListener getLeftListener() {
            return leftListener;
        }

        public int getColor() {
            return color;
        }

        public String getRightText() {
            return rightText;
        }

        public View.OnClickListener getRightListener() {
            return rightListener;
        }

        public String getInputText() {
            return inputText;
        }

        public String getTitle() {
            return title;
        }

        public boolean isReversed() {
            return reversed;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        public void setRightListener(View.OnClickListener rightListener) {
            this.rightListener = rightListener;
        }

        public void setInputText(String inputText) {
            this.inputText = inputText;
        }

        public void setReversed(boolean reversed) {
            this.reversed = reversed;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

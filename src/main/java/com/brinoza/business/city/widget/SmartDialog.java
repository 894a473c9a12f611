/*
 * Shows a non-cancelable, untitled alert dialog with a title, a text field and two buttons split
 * by a divider, configured in one pass by bindConfig from a DialogParams holder. In input mode the
 * text field is editable and the right button hands its text to an OnInputListener. Otherwise the
 * field is a read-only message and the buttons run the caller's click listeners, optionally
 * swapped left to right. Buttons without a caller listener dismiss the dialog, while caller
 * listeners and the input callback run without the dialog dismissing itself.
 */
package com.brinoza.business.city.widget;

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

import app.R;

public class SmartDialog extends AppCompatDialog {

    public TextView titleView;
    /**
     * 按钮1（在对话框的范围内点击事件），可能为取消，也可能为确认，也可能是关闭对话框
     */
    public TextView leftButton;
    /**
     * 按钮2（在对话框的范围内点击事件），可能为确定，也可能为取消，也可能是关闭对话框
     */
    public TextView rightButton;
    /**
     * 输入框
     */
    public EditText inputView;
    /**
     * button中间的一条竖线
     */
    public View divider;

    public SmartDialog(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {

        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        View view = LayoutInflater.from(context).inflate(R.layout.layout_smart_dialog, null);
        titleView = view.findViewById(R.id.tv_picker_title);
        inputView = view.findViewById(R.id.et_dialog_entry);
        divider = view.findViewById(R.id.view_dialog_divider);
        leftButton = view.findViewById(R.id.bt_dialog_left);
        rightButton = view.findViewById(R.id.bt_dialog_right);
        setContentView(view);
    }

    /**
     * Blank texts and a zero textColor are replaced with defaults and written back into params, so
     * the caller's object holds the defaults afterwards. A textColor of 0 always counts as unset,
     * so fully transparent text cannot be requested.
     */
    public void bindConfig(DialogParams params) {
        if (TextUtils.isEmpty(params.getTitle())) {
            params.setTitle(getContext().getString(R.string.dialog_default_title));
        }
        if (TextUtils.isEmpty(params.getRightText())) {
            params.setRightText(getContext().getString(R.string.dialog_default_right_text));
        }
        if (TextUtils.isEmpty(params.getLeftText())) {
            params.setLeftText(getContext().getString(R.string.dialog_default_left_text));
        }
        if (params.getTextColor() == 0) {
            params.setTextColor(Color.parseColor("#4872D1"));
        }

        // This only hides and never restores: after a call with hideButtons, a later call without
        // it leaves the left button and divider gone. With them hidden, the right button is the
        // only action.
        if (params.isHideButtons()) {
            leftButton.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }

        titleView.setText(params.getTitle());
        inputView.setText(params.getInputText());
        leftButton.setTextColor(params.getTextColor());
        rightButton.setTextColor(params.getTextColor());

        // The field is sized to 40dp and kept to one line, and the cursor is placed after any
        // preset input text.
        if (DialogParams.isInputMode(params)) {
            inputView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            inputView.getLayoutParams().height = (int) (40 * getContext().getResources().getDisplayMetrics().density);
            inputView.setMinHeight((int) (40 * getContext().getResources().getDisplayMetrics().density));
            inputView.setSingleLine(true);
            inputView.setMaxLines(1);
            inputView.setInputType(DialogParams.getInputType(params));
            inputView.setSelection(inputView.getText().length());
            leftButton.setText(params.getLeftText());
            rightButton.setText(params.getRightText());
            leftButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            if (params.getLeftClickListener() != null) {
                leftButton.setOnClickListener(params.getLeftClickListener());
            } else {
                // Without a caller listener, the left button just dismisses.
                leftButton.setOnClickListener(this::onLeftCancel);
            }
            // The right button does not dismiss. inputCallback must be set in input mode, because
            // onInputConfirm calls it without a null check.
            rightButton.setOnClickListener(view -> onInputConfirm(params, view));
        } else {
            // Outside input mode the field only displays inputText and cannot take focus or bring
            // up the keyboard.
            inputView.setFocusable(false);
            inputView.setFocusableInTouchMode(false);
            // Swapping moves the right text, the bold style and the right listener to the left
            // button, and the left text and listener to the right button, where a missing left
            // listener becomes a dismiss.
            if (params.isSwapButtons()) {
                leftButton.setText(params.getRightText());
                rightButton.setText(params.getLeftText());
                leftButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                leftButton.setOnClickListener(params.getRightClickListener());
                if (params.getLeftClickListener() != null) {
                    rightButton.setOnClickListener(params.getLeftClickListener());
                } else {
                    rightButton.setOnClickListener(view -> onRightDismiss(view));
                }
            } else {
                leftButton.setText(params.getLeftText());
                rightButton.setText(params.getRightText());
                leftButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rightButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (params.getLeftClickListener() != null) {
                    leftButton.setOnClickListener(params.getLeftClickListener());
                } else {
                    leftButton.setOnClickListener(view -> onLeftDismiss(view));
                }
                // There is no default here: a null right listener gives the right button no
                // action.
                rightButton.setOnClickListener(params.getRightClickListener());
            }
        }
    }

    private void onLeftCancel(View view) {
        dismiss();
    }

    private void onInputConfirm(DialogParams params ,View view) {
        DialogParams.getInputCallback(params).onInput(inputView.getText().toString());
    }

    private void onRightDismiss(View view) {
        dismiss();
    }

    private void onLeftDismiss(View view) {
        dismiss();
    }


    /**
     * Plain holder read by bindConfig, where zero, false or null means unset for the fields
     * bindConfig fills with defaults. inputMode, inputType and inputCallback have only static
     * getters, so callers set them through the public fields.
     */
    public static class DialogParams {
        public String title;
        public String leftText;
        public View.OnClickListener leftClickListener;
        public String rightText;
        public View.OnClickListener rightClickListener;
        public int textColor;
        public boolean inputMode;
        public int inputType;
        public String inputText;
        public boolean hideButtons;
        public boolean swapButtons;
        public OnInputListener inputCallback;

        public static boolean isInputMode(DialogParams params) {
            return params.inputMode;
        }

        public static int getInputType(DialogParams params) {
            return params.inputType;
        }

        public static OnInputListener getInputCallback(DialogParams params) {
            return params.inputCallback;
        }

        public String getLeftText() {
            return leftText;
        }

        public void setLeftText(String leftText) {
            this.leftText = leftText;
        }

        public View.OnClickListener getLeftClickListener() {
            return leftClickListener;
        }

        public void setLeftClickListener(View.OnClickListener leftClickListener) {
            this.leftClickListener = leftClickListener;
        }

        public int getTextColor() {
            return textColor;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public String getRightText() {
            return rightText;
        }

        public void setRightText(String rightText) {
            this.rightText = rightText;
        }

        public View.OnClickListener getRightClickListener() {
            return rightClickListener;
        }

        public void setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
        }

        public String getInputText() {
            return inputText;
        }

        public void setInputText(String inputText) {
            this.inputText = inputText;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public boolean isSwapButtons() {
            return swapButtons;
        }

        public void setSwapButtons(boolean swapButtons) {
            this.swapButtons = swapButtons;
        }

        public boolean isHideButtons() {
            return hideButtons;
        }

        public void setHideButtons(boolean hideButtons) {
            this.hideButtons = hideButtons;
        }
    }

    /**
     * Receives the text field's content as a String when the right button is tapped in input mode.
     */
    public interface OnInputListener {
        void onInput(String content);
    }
}

/*
 * Shows a non-cancelable, untitled loading dialog with a circular progress view whose value can be
 * updated from any thread.
 */
package com.brinoza.business.city.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

import com.king.view.circleprogressview.CircleProgressView;

import app.R;

/**
 * 加载窗口组件
 */
public class ProgressDialog extends AppCompatDialog {


    /**
     * 进度组件
     */
    public CircleProgressView progressView;


    public ProgressDialog(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        // The no-title feature is requested before setContentView, as window features must be.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_view_loading, null);
        progressView = view.findViewById(R.id.circle_progress_view_loading);
        setContentView(view);
    }

    private void updateProgress(int progress) {
        progressView.setProgress(progress);
    }

    public void setProgress(int progress) {
        // Posting to the view's queue runs the update on the UI thread, so background work can
        // report progress; updates apply in the order they were posted.
        progressView.post(() -> updateProgress(progress));
    }
}

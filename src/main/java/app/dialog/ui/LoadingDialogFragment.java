/*
 * Shows a small, centered, non-cancelable loading dialog whose window is transparent and is sized
 * from the screen density in onStart. Instances come from newInstance, which attaches an empty
 * argument bundle, and the view is inflated from DialogLayoutRes.dialogLayout.
 */
package app.dialog.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;

import app.dialog.res.DialogLayoutRes;

public class LoadingDialogFragment extends DialogFragment {

    public static LoadingDialogFragment newInstance(){
        Bundle args = new Bundle();
        LoadingDialogFragment fragment = new LoadingDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and touches outside the window cannot dismiss it, so code must dismiss it.
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(DialogLayoutRes.dialogLayout, container,false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        // Clears the default dialog background so that only the inflated layout's own drawing is
        // visible.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        float metric = getResources().getDisplayMetrics().density;
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = (int) (160 * metric);
        // Width is 160 dp in pixels, while the height shrinks as density grows: density 2 gives
        // (100 + 24) * 2 = 248 px and density 3 gives (100 + 0) * 3 = 300 px.
        params.height = (int) ((100 + 24 * (3 - metric)) * metric);
        window.setAttributes(params);
    }
}

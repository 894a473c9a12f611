/*
 * Shows a ResultFragment built from a CompanyInfoForm, a project id and four boolean flags taken
 * from the intent, and on each start stretches its window to the full display size, centred, over
 * a transparent background.
 */
package com.brinoza.business.city.view.reddialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.project.repository.CompanyInfoForm;
import app.redpacket.result.ResultFragment;
import app.modules.common.base.activity.BaseActivity;

public class RedDialogActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		// The cast throws ClassCastException if redData holds some other Serializable type; an
		// absent redData passes null, and each absent flag passes false.
		mFragment = ResultFragment.newInstance(
				(CompanyInfoForm) getIntent().getSerializableExtra("redData"),
				getIntent().getStringExtra("projectId"),
				getIntent().getBooleanExtra("homePage", false),
				getIntent().getBooleanExtra("more", false),
				getIntent().getBooleanExtra("partition", false),
				getIntent().getBooleanExtra("wechat", false));
	}

	@Override
	public boolean isHide() {
		return true;
	}

	@Override
	public void onStart() {
		// super.onStart runs first so the base class finishes its own start work before the window
		// attributes are changed here.
		super.onStart();
		Window window = getWindow();
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		// Sizes are read from the display metrics on every onStart, so a change in screen size
		// between starts is picked up.
		params.width = getResources().getDisplayMetrics().widthPixels;
		params.height = getResources().getDisplayMetrics().heightPixels;
		// Changes to the LayoutParams copy take effect only once they are set back on the window
		// here.
		window.setAttributes(params);
	}

}

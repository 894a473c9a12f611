/*
 * Sets the inherited mFragment field to a new ProjectFormFragment, built without any intent
 * extras, when onBusinessCreate runs.
 */
package com.brinoza.business.city.view.onekeymakebargain;

import app.project.form.ProjectFormFragment;
import app.modules.common.base.activity.BaseActivity;

public class OneKeyMakeBargainActivity extends BaseActivity {

	@Override
	public void onBusinessCreate() {
		mFragment = ProjectFormFragment.newInstance();
	}

}

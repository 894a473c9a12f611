/*
 * Screen that fills its fragment slot with a new RegisterFragment during onBusinessCreate.
 */
package com.brinoza.business.account.view.resetpassword;

import app.auth.ui.RegisterFragment;
import app.modules.common.base.activity.BaseActivity;

public class ResetPasswordActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = RegisterFragment.newInstance();
    }
}

package com.brinoza.business.account.view.resetpassword;

import app.auth.ui.RegisterFragment;
import com.app.feature.base.ui.BusinessActivity;

public class ResetPasswordActivity extends BusinessActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = RegisterFragment.newInstance();
    }
}

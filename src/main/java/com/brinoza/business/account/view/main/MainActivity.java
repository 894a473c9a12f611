/*
 * Screen that hosts a new LoginRegisterFragment and, unlike the other account screens here,
 * reports itself as dark through isDark.
 */
package com.brinoza.business.account.view.main;

import app.login.ui2.LoginRegisterFragment;
import app.modules.common.base.activity.BaseActivity;

public class MainActivity extends BaseActivity {

    @Override
    public boolean isDark() {
        return true;
    }

    @Override
    public void onBusinessCreate() {
        mFragment = LoginRegisterFragment.newInstance();
    }
}

package com.brinoza.business.account.view.main;

import app.login.ui2.LoginRegisterFragment;
import com.app.feature.base.ui.BusinessActivity;

public class MainActivity extends BusinessActivity {

    /**
     * Returns true where the base activity default is overridden; every other screen in this
     * module keeps the default.
     */
    @Override
    public boolean isDark() {
        return true;
    }

    @Override
    public void onBusinessCreate() {
        mFragment = LoginRegisterFragment.newInstance();
    }
}

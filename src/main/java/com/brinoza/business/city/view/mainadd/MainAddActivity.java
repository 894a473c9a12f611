package com.brinoza.business.city.view.mainadd;

import app.invite.InviteFragment;
import app.modules.common.base.activity.BaseActivity;

public class MainAddActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        // Reads no intent extras; the add menu and invite code need no arguments.
        mFragment = InviteFragment.newInstance();
    }

}

/*
 * Sets the inherited mFragment to a TextInputFragment built with no arguments; no intent extras
 * are read.
 */
package com.brinoza.business.city.view.nickname;

import app.modules.common.base.activity.BaseActivity;
import app.text.input.TextInputFragment;

public class NicknameActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = TextInputFragment.newInstance();
    }
}

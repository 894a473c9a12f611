/*
 * Hosts a phone bind fragment seeded with the intent's "number" string extra, which is null if the
 * launcher did not set it.
 */
package com.brinoza.business.city.view.wechatnumber;

import app.phone.bind.PhoneBindFragment;
import app.modules.common.base.activity.BaseActivity;

public class WeChatNumberActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = PhoneBindFragment.newInstance(getIntent().getStringExtra("number"));
    }

}

/*
 * Hosts the bind fragment with the intent's "json" string extra and its "isBind" boolean flag,
 * which is false when the intent lacks it.
 */
package com.brinoza.business.city.view.wechatbind;

import app.redenvelope.bind.RedEnvelopeBindFragment;
import app.modules.common.base.activity.BaseActivity;

public class WeChatBindActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = RedEnvelopeBindFragment.newInstance(getIntent().getStringExtra("json"), getIntent().getBooleanExtra("isBind", false));
    }

}

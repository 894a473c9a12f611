/*
 * Puts a WechatBindFragment created with no arguments into mFragment when the business create step
 * runs, and no extras are read.
 */
package com.brinoza.business.city.view.wechatbindstatus;

import app.wechat.bind.WechatBindFragment;
import app.modules.common.base.activity.BaseActivity;

/**
 * 微信绑定状态
 */
public class WeChatBindStatusActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = WechatBindFragment.newInstance();
    }

}

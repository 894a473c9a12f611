package com.zentetor.fzbcity.wxapi;

import social.sdk.share.wechat.BaseWXEntryActivity;

/**
 * 微信接口
 */
public class WXEntryActivity extends BaseWXEntryActivity {
}

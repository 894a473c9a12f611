package com.zentetor.fzbcity.wxapi;

import social.sdk.share.wechat.BaseWXPayEntryActivity;

/**
 * 微信支付接口
 */
public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}

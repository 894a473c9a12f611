package com.zentetor.fzbcity.douyinapi;

import app.share.api2.ShareApiActivity;

/**
 * 抖音接口
 */
public class DouYinEntryActivity extends ShareApiActivity {
}

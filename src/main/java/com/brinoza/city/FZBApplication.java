/*
 * Sets up the whole process once: attachBaseContext installs MultiDex, and onCreate stores a
 * static handle to this instance before running the setup steps in a fixed order. The order is
 * router, logger, the setupFresco step, the four share SDK helpers, NimApplication and analytics.
 * Each step is a private method that passes this application context to a single library.
 */
package com.brinoza.city;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.brinoza.business.city.im.NimApplication;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterProvider;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;
import com.sankuai.waimai.router.annotation.RouterService;
import com.sankuai.waimai.router.common.DefaultRootUriHandler;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import app.lib.feature.douyin.sdk.DouYinHelper;
import app.lib.feature.tencent.ShareLauncher;
import app.lib.feature.wechat.FileStorage;
import app.weibo.share.ShareHelper;
import g.h.g.b.a.c_2;

@RouterService
public class FZBApplication extends Application {
    private static final String TAG = "City";

    @SuppressLint("StaticFieldLeak")
    private static FZBApplication sApplication;

    /**
     * Lets the router take this existing instance instead of constructing a new one. It returns
     * null until onCreate has run.
     */
    @RouterProvider
    public static FZBApplication provideApplication() {
        return sApplication;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex has to be installed here, before onCreate. Otherwise classes in secondary dex
        // files cannot load on devices without native multidex support.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        // This is assigned before super.onCreate and every setup step, so provideApplication
        // already returns this instance while they run.
        sApplication = this;
        super.onCreate();

        setupWMRouter();
        setupLogger();
        setupFresco();

        setupWeChat();
        setupTencent();
        setupWeibo();
        setupDouYin();

        setupIM();
        setupUmeng();
    }

    private void setupWMRouter() {
        Router.init(new DefaultRootUriHandler(this));
    }


    private void setupLogger() {
        PrettyFormatStrategy.Builder b = PrettyFormatStrategy.newBuilder();
        b.tag(TAG);
        PrettyFormatStrategy formatStrategy = b.build();

        // Both adapters receive every Logger call. The Android adapter overrides isLoggable to
        // return false, so nothing reaches Logcat through it, while the disk adapter still records
        // output.
        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                return false;
            }
        });
        Logger.addLogAdapter(new DiskLogAdapter());
    }


    private void setupFresco() {
        c_2.a(this);
    }


    // 微信
    private void setupWeChat() {
        FileStorage.init(this);
    }

    // 腾讯
    private void setupTencent() {
        ShareLauncher.init(this);
    }

    // 微博
    private void setupWeibo() {
        ShareHelper.initSdk(this);
    }

    // 抖音
    private void setupDouYin() {
        DouYinHelper.reportClientKey(this);
    }

    private void setupIM() {
        NimApplication.getInstance().setup(this);
    }

    // 数据统计
    private void setupUmeng() {
        // Analytics uses the phone device type and automatic page collection, and the SDK's own
        // logging is turned off.
        UMConfigure.init(this,
                "YOUR_UMENG_APP_KEY",
                "UMENG_CHANNEL",
                UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
        UMConfigure.setLogEnabled(false);
    }


}

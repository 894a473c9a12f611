/*
 * Sets up the NIM instant-messaging SDK for the app and shows notifications for custom
 * notifications received in the background. getInstance wraps the application Context looked up
 * through Router. setup must run first: it registers a lifecycle handler, creates the notifier and
 * initialises NIMClient with any saved login. In the main process only, it then starts push,
 * pinyin, the UI kit and notification handling. The custom-notification observer that initUIKit
 * registers uses the lifecycle handler and notifier that setup created beforehand.
 */
package com.brinoza.business.city.im;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.support.common.ActivityMgr;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.NIMUtil;

import com.sankuai.waimai.router.Router;

import org.greenrobot.eventbus.EventBus;

public class NimApplication {

    private final Context mContext;
    private NimNotification mNimNotification;
    private NimLifecycleHandler mNimLifecycleHandler;

    private NimApplication(Context context) {
        mContext = context;
    }

    /**
     * A system notification is shown only when the lifecycle handler reports the app is not in the
     * foreground; the NimNewMessageEvent is posted in both cases.
     */
    private void handleCustomNotification(CustomNotification customNotification) {
        if (!mNimLifecycleHandler.isApplicationInForeground()) {
            mNimNotification.sendNotification(customNotification);
        }
        EventBus.getDefault().post(new NimNewMessageEvent());
    }

    private UIKitOptions buildUIKitOptions() {
        UIKitOptions options = new UIKitOptions();
        // The UI kit cache directory is the SDK cache directory with /app appended.
        options.appCacheDir = NimSDKOptionConfig.getAppCacheDir(mContext) + "/app";
        return options;
    }

    /**
     * Each call returns a new instance, so fields set by setup exist only on the instance setup
     * was called on.
     */
    public static NimApplication getInstance() {
        return new NimApplication(Router.getService(Context.class, "/application"));
    }

    private LoginInfo getLoginInfo() {
        // Login info comes from saved preferences; if either the account or the token is empty,
        // NIMClient.init receives null.
        String account = Preferences.getUserAccount();
        String token = Preferences.getUserToken();
        if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(token)) {
            // Only the cached copy is lowercased; LoginInfo keeps the account exactly as stored.
            DemoCache.setAccount(account.toLowerCase());
            return new LoginInfo(account, token);
        } else {
            return null;
        }
    }

    private void initUIKit() {
        // 初始化
        NimUIKit.init(mContext, buildUIKitOptions());
        // 会话窗口的定制初始化。
        SessionHelper.init();
        // 监听自定义通知
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(this::handleCustomNotification, true);

    }

    public void setup(Application application) {
        mNimLifecycleHandler = new NimLifecycleHandler();
        application.registerActivityLifecycleCallbacks(mNimLifecycleHandler);
        mNimNotification = new NimNotification(mContext);
        DemoCache.setContext(mContext);
        //初始化(必要)
        NIMClient.init(mContext, getLoginInfo(), NimSDKOptionConfig.getSDKOptions(mContext));

        // These steps run only in the main process; other processes get just the NIMClient.init
        // above.
        if (NIMUtil.isMainProcess(mContext)) {
            ActivityMgr.INST.init(application);
            HeytapPushManager.init(mContext, true);
            //如果使用 pinyin
            PinYin.init(mContext);
            PinYin.validate();
            initUIKit();
            // 通知栏事件
            NIMClient.toggleNotification(true);
            NIMInitManager.getInstance().init(true);
        }
    }
}

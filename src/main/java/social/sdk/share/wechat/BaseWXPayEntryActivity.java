/*
 * Receives WeChat's answers to payments and other requests and forwards them on EventBus. The
 * intent goes to FileStorage.api, which calls onReq or onResp here, and each of those finishes the
 * activity.
 */
package social.sdk.share.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.lib.feature.wechat.FileStorage;
import app.wechat.WeChatPayEvent;
import app.wechat.WeChatRespEvent;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * The activity WeChat starts to answer a payment (the app's wxapi.WXPayEntryActivity extends
 * this): hands the intent to the WeChat API, posts the answer on EventBus and closes.
 */
public class BaseWXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When handleIntent reports false, the activity closes at once rather than wait for a
        // callback.
        if (!FileStorage.api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() on the newest intent for a reused activity.
        setIntent(intent);
        if (!FileStorage.api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // A payment answer posts only a WeChatPayEvent carrying the raw errCode. The return keeps
        // it from also posting a WeChatRespEvent.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new WeChatPayEvent(resp.errCode));
            finish();
            return;
        }
        // Any other answer type reports only success or not, decided by errCode equal to ERR_OK.
        EventBus.getDefault().post(new WeChatRespEvent(resp.getType(), resp.errCode == BaseResp.ErrCode.ERR_OK));
        finish();
    }
}

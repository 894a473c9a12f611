// Stand-in for the WeChat app's entry activity, which the WeChat OpenSDK starts with the app's
// request (the WeChat app can't be had here; the host installs its package, see
// src/test/java/standin/WeChatApp). It answers an auth request as WeChat would: through the
// SDK's own channel, to the app's wxapi.WXEntryActivity, granting a code from standin.WeChatService
// or denying when nobody is signed in; a share request as sent; a payment, to the app's
// wxapi.WXPayEntryActivity, as standin.WeChatPay answers it (unpaid unless a test lets it pay).
// Other requests are answered "unsupported".
package com.tencent.mm.plugin.base.stub;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import standin.WeChatPay;
import standin.WeChatService;

public class WXEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle request = getIntent().getExtras();
        String caller = getIntent().getStringExtra("_mmessage_appPackage");
        if (request != null && caller != null) {
            answer(request, caller);
        }
        finish();
    }

    private void answer(Bundle request, String caller) {
        BaseResp resp;
        String entry = ".wxapi.WXEntryActivity";
        if (request.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDAUTH) {
            SendAuth.Req req = new SendAuth.Req(request);
            SendAuth.Resp auth = new SendAuth.Resp();
            auth.transaction = req.transaction;
            auth.state = req.state;
            auth.code = WeChatService.grant();
            auth.errCode = auth.code != null ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_AUTH_DENIED;
            resp = auth;
        } else if (request.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // a share: WeChat takes the message and answers that it was sent
            SendMessageToWX.Req req = new SendMessageToWX.Req(request);
            SendMessageToWX.Resp sent = new SendMessageToWX.Resp();
            sent.transaction = req.transaction;
            sent.errCode = BaseResp.ErrCode.ERR_OK;
            System.out.println("[stand-in WeChat] shared to scene " + req.scene + ": " + req.message.description);
            resp = sent;
        } else if (request.getInt("_wxapi_command_type") == ConstantsAPI.COMMAND_PAY_BY_WX) {
            PayReq req = new PayReq();
            req.fromBundle(request);
            PayResp pay = new PayResp();
            pay.prepayId = req.prepayId;
            pay.extData = req.extData;
            pay.errCode = WeChatPay.pay(req.prepayId) ? BaseResp.ErrCode.ERR_OK : BaseResp.ErrCode.ERR_USER_CANCEL;
            resp = pay;
            entry = ".wxapi.WXPayEntryActivity";
        } else {
            resp = new SendAuth.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_UNSUPPORT;
        }
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = caller;
        args.targetClassName = entryOf(caller, entry);
        args.bundle = answer;
        args.content = getIntent().getStringExtra("_mmessage_content");
        MMessageActV2.send(this, args);
    }

    /** The caller's wxapi entry activity (WXEntryActivity, WXPayEntryActivity), as its manifest declares it. */
    private String entryOf(String caller, String entry) {
        try {
            ActivityInfo[] activities = getPackageManager().getPackageInfo(caller, PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo activity : activities) {
                    if (activity.name.endsWith(entry)) return activity.name;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // falls back to the default below
        }
        return caller + entry;
    }
}

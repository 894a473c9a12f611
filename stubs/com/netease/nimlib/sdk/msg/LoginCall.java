// Stand-in part of the NetEase IM SDK (not served): the login request to the IM server (see
// MsgService), made before there is a logged-in account.
package com.netease.nimlib.sdk.msg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.auth.LoginInfo;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LoginCall {

    public static void login(LoginInfo info, Observer<Boolean> result) {
        String server = System.getProperty("city.server");
        if (server == null) {
            Log.w("NIM", "no IM server");
            return;
        }
        Request request = new Request.Builder().url(server + "nim/login")
                .post(new FormBody.Builder().add("accid", info.getAccount()).add("token", String.valueOf(info.getToken())).build()).build();
        new Thread(() -> {
            boolean ok = false;
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                ok = JsonParser.parseString(response.body().string()).getAsJsonObject().get("code").getAsInt() == 1;
            } catch (Exception e) {
                Log.w("NIM", "login: " + e);
            }
            boolean answer = ok;
            new Handler(Looper.getMainLooper()).post(() -> result.onEvent(answer));
        }).start();
    }
}

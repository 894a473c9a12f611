/*
 * For any intent it receives, this receiver reads an AppConfig through ConfigReader and registers
 * its app id with FileStorage.api.
 */
package com.brinoza.feature.wechat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.lib.feature.wechat.AppConfig;
import app.lib.feature.wechat.ConfigReader;
import app.lib.feature.wechat.FileStorage;
import com.orhanobut.logger.Logger;

import java.io.IOException;

public class AppRegister extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    Logger.d(AppRegister.class.getSimpleName() + " onReceive");

    try {
      AppConfig config = ConfigReader.read(context);
      FileStorage.api.registerApp(config.getAppId());
    } catch (IOException e) {
      // A failed config read is only printed, and registration is skipped.
      e.printStackTrace();
    }
  }
}

package app.lib.feature.wechat;

import android.content.Context;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;

public class ConfigReader {

    /**
     * Reads the WeChat config from the "wechat.json" asset. Throws IOException when the asset
     * cannot be opened or read.
     */
    public static AppConfig read(Context context) throws IOException {
        InputStream is = context.getApplicationContext().getAssets().open("wechat.json");
        byte[] buffer = new byte[is.available()];
        is.read(buffer);
        is.close();
        return new Gson().fromJson(new String(buffer, "UTF-8"), AppConfig.class);
    }
}

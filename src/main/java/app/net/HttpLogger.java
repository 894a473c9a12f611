/*
 * Routes OkHttp logging-interceptor lines: text that parses as a JSON object or array is
 * pretty-printed through Logger.json, and everything else goes to OkHttp's platform log.
 */
package app.net;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;

import okhttp3.internal.platform.Platform;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * @desc： 网络请求的日志管理
 */

public class HttpLogger implements HttpLoggingInterceptor.Logger {

    /**
     * A parse failure, or a parse to a primitive or JSON null, counts as not JSON.
     */
    public static boolean isJsonLog(String message) {
        try {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(message);
            if (element == null) {
                return false;
            } else {
                return element.isJsonObject() || element.isJsonArray();
            }
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void log(String message) {
        if (isJsonLog(message)) {
            Logger.json(message);
        } else {
            Platform.get().log(message, 4, null);
        }
    }
}

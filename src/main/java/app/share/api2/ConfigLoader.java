/*
 * Reads the share configuration from a JSON asset and parses it with Gson into a ShareConfig.
 */
package app.share.api2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;

public class ConfigLoader {

    public static ShareConfig loadConfig(Context context) throws IOException {
        //通过获取应用上下文加载Asset目录
        InputStream is = context.getApplicationContext().getAssets().open("douyin.json");
        //获取文件的字节数
        int lenght = is.available();
        //创建byte数组
        byte[] buffer = new byte[lenght];
        is.read(buffer);
        is.close();
        // Decodes the bytes with the platform default charset before parsing.
        String filecontext = new String(buffer);
        // The TypeToken supplies ShareConfig's type, and fields map by their SerializedName keys.
        return new Gson().fromJson(filecontext, new TypeToken<ShareConfig>() {}.getType());
    }

}

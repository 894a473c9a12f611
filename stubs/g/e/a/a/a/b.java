// Shortened name of the DouYin OpenSDK's DouYinOpenConfig (stand-in in com.bytedance.sdk.open.douyin).
package g.e.a.a.a;

import com.bytedance.sdk.open.douyin.DouYinOpenConfig;

public class b extends DouYinOpenConfig {

    public b(String clientKey) {
        super(clientKey);
    }
}

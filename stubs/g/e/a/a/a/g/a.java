// Shortened name of the DouYin OpenSDK's DouYinOpenApi (stand-in in
// com.bytedance.sdk.open.douyin.api): a = handleIntent, b = share.
package g.e.a.a.a.g;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class a {

    private final DouYinOpenApi api;

    public a(DouYinOpenApi api) {
        this.api = api;
    }

    public boolean a(Intent intent, IApiEventHandler handler) {
        return api.handleIntent(intent, handler);
    }

    public boolean b(Share.Request request) {
        return api.share(request);
    }
}

/*
 * Wraps the DouYin open SDK for sharing videos. reportClientKey initialises the SDK factory with
 * the client key that ConfigLoader reads. Each ShareHelper then creates its own client for one
 * activity, and shareVideo sends a share request whose state is a fresh random id.
 */
package app.share.api2;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.base.VideoObject;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

public class ShareHelper {

    public DouYinOpenApi shareClient;

    public ShareHelper(Activity activity) {
        shareClient = DouYinOpenApiFactory.create(activity);
    }

    public static String randomRequestId() {
        // A random UUID with its hyphens removed, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static void reportClientKey(Context context) {
        try {
            ShareConfig config = ConfigLoader.loadConfig(context);
            DouYinOpenApiFactory.init(new DouYinOpenConfig(config.getClientKey()));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 视频分享
     */
    public void shareVideo(ArrayList<String> videoList) {
        Share.Request request = new Share.Request();
        VideoObject videoObject = new VideoObject();

        // Stores the caller's list reference directly in the request.
        videoObject.mVideoPaths = videoList;

        MediaContent mediaContent = new MediaContent();
        mediaContent.mMediaObject = videoObject;

        request.mMediaContent = mediaContent;

        request.mState = randomRequestId();

        shareClient.share(request);
    }

}

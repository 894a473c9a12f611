// Stand-in for the DouYin OpenSDK com.bytedance.sdk.open.aweme.base.MediaContent (not served).
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {

    public VideoObject mMediaObject;
}

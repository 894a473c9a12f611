// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.api.WeiboMultiMessage (not served): the parts
// of one share message.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}

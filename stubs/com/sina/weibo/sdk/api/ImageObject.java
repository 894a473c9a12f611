// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.api.ImageObject (not served): a shared image
// file.
package com.sina.weibo.sdk.api;

public class ImageObject {

    public String title;
    public String imagePath;
}

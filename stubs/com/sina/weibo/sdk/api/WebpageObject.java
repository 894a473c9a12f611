// Stand-in for the Weibo SDK 4.x com.sina.weibo.sdk.api.WebpageObject (not served): a shared web
// page (fields in BaseMediaObject).
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
}

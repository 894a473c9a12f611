// Stand-in for NetEase IM's ImageAttachment (not served): a picture, its local file before it is
// sent and its url on the server after.
package com.netease.nimlib.sdk.msg.attachment;

import com.google.gson.JsonObject;

public class ImageAttachment implements MsgAttachment {

    private String path;
    private String url;

    public ImageAttachment(String path, String url) {
        this.path = path;
        this.url = url;
    }

    public String getPath() {
        return path;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toJson(boolean send) {
        JsonObject json = new JsonObject();
        json.addProperty("url", url);
        return json.toString();
    }
}

// Stand-in for NetEase IM's com.netease.nimlib.sdk.msg.model.CustomNotification (not served): a
// notification whose content the app defines.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public class CustomNotification implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

/*
 * Base for custom attachments: subclasses convert their fields to and from the data object, and
 * toJson wraps that object with the type through CustomAttachParser.packData.
 */
package com.brinoza.business.city.im;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {

    public int type;

    public CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * Skips parseData when data is missing, so subclasses never receive null.
     */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean b) {
        return CustomAttachParser.packData(type, packData());
    }

    public int getType() {
        return type;
    }

    public abstract void parseData(JSONObject data);

    public abstract JSONObject packData();
}

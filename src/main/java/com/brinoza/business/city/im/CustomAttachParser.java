/*
 * Converts custom message attachments to and from a JSON envelope holding an integer type and an
 * optional data object. packData builds the envelope for CustomAttachment.toJson. parse reads the
 * envelope back, picks the attachment class by type and lets that attachment fill itself from
 * data.
 */
package com.brinoza.business.city.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // A null data object leaves the data key out entirely.
        if (data != null) object.put(KEY_DATA, data);
        return object.toJSONString();
    }

    @Override
    public MsgAttachment parse(String content) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(content);
            // getIntValue gives 0 when type is absent, and 0 falls through to DefaultAttachment.
            int type = object.getIntValue(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            attachment = new ProjectAttachment();

            if (type == CustomAttachmentType.PROJECT) {
                attachment = new ProjectAttachment();
            } else {
                attachment = new DefaultAttachment();
            }
            attachment.fromJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return attachment;
    }
}

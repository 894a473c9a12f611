/*
 * Keeps the data of any unrecognised attachment as raw JSON text under type 0, and reparses it
 * when packing.
 */
package com.brinoza.business.city.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 默认消息类型
 */

public class DefaultAttachment extends CustomAttachment {

    private String content;

    public DefaultAttachment() {
        super(0);
    }

    public String getContent() {
        return content;
    }

    @Override
    public void parseData(JSONObject data) {
        content = data.toJSONString();
    }

    @Override
    public JSONObject packData() {
        // Stays null if content is null or not valid JSON, and the packed envelope then leaves out
        // data.
        JSONObject object = null;
        try {
            object = JSON.parseObject(content);
        } catch (Exception e) {
        }

        return object;
    }
}

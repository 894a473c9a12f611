// Stand-in for NetEase IM's MsgTypeEnum (not served): the kinds of message the app sends.
package com.netease.nimlib.sdk.msg.constant;

public enum MsgTypeEnum {
    text, image, location, custom
}

// Stand-in for NetEase IM's com.netease.nimlib.sdk.msg.attachment.MsgAttachment (not served): what a
// message carries besides text, written as JSON when it is sent.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachment extends Serializable {

    String toJson(boolean send);
}

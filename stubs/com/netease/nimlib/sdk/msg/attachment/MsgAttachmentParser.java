// Stand-in for NetEase IM's MsgAttachmentParser (not served): turns a custom message's JSON back
// into the app's attachment.
package com.netease.nimlib.sdk.msg.attachment;

import java.io.Serializable;

public interface MsgAttachmentParser extends Serializable {

    MsgAttachment parse(String attach);
}

// Stand-in for NetEase IM's com.netease.nimlib.sdk.msg.MessageBuilder (not served): builds the
// messages the app sends to a session.
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Messages built here have no sender and no id; the sender is set only when MsgService sends the
 * message. The library's builder fills in the logged-in account and a uuid when it creates the
 * message.
 */
public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        ChatMessage message = new ChatMessage(sessionId, sessionType, MsgTypeEnum.text);
        message.content = text;
        return message;
    }

    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file, String displayName) {
        ChatMessage message = new ChatMessage(sessionId, sessionType, MsgTypeEnum.image);
        message.content = displayName;
        message.attachment = new ImageAttachment(file.getAbsolutePath(), null);
        return message;
    }

    public static IMMessage createLocationMessage(String sessionId, SessionTypeEnum sessionType, double latitude, double longitude, String address) {
        ChatMessage message = new ChatMessage(sessionId, sessionType, MsgTypeEnum.location);
        message.attachment = new LocationAttachment(latitude, longitude, address);
        return message;
    }

    public static IMMessage createCustomMessage(String sessionId, SessionTypeEnum sessionType, MsgAttachment attachment) {
        ChatMessage message = new ChatMessage(sessionId, sessionType, MsgTypeEnum.custom);
        message.attachment = attachment;
        return message;
    }
}

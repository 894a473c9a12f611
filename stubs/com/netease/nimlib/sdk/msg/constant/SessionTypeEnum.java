// Stand-in for NetEase IM's SessionTypeEnum (not served): one-to-one, team or chat room.
package com.netease.nimlib.sdk.msg.constant;

public enum SessionTypeEnum {
    P2P, Team, ChatRoom
}

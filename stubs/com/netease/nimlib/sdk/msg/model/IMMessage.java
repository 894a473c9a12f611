// Stand-in for NetEase IM's com.netease.nimlib.sdk.msg.model.IMMessage (not served): a chat
// message. No caller reads a member yet.
package com.netease.nimlib.sdk.msg.model;

import java.io.Serializable;

public interface IMMessage extends Serializable {
}

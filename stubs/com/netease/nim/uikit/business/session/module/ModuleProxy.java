// Stand-in for NetEase IM UIKit's ModuleProxy (not served): what sends a session's messages.
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {

    boolean sendMessage(IMMessage message);
}

// Stand-in for the DouYin OpenSDK com.bytedance.sdk.open.aweme.share.Share (not served): the share
// request with its media and state.
package com.bytedance.sdk.open.aweme.share;

import com.bytedance.sdk.open.aweme.base.MediaContent;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;

public class Share {

    public static class Request extends BaseReq {

        public MediaContent mMediaContent;
        public String mState;
    }
}

// Stand-in for the DouYin OpenSDK com.bytedance.sdk.open.aweme.common.model.BaseResp (not served).
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseResp {
}

// Stand-in for the DouYin OpenSDK com.bytedance.sdk.open.aweme.common.model.BaseReq (not served).
package com.bytedance.sdk.open.aweme.common.model;

public abstract class BaseReq {
}

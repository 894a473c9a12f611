// Stand-in for NetEase IM's com.netease.nimlib.sdk.SDKOptions (not served): where the SDK keeps its
// files.
package com.netease.nimlib.sdk;

public class SDKOptions {

    public String sdkStorageRootPath;
}

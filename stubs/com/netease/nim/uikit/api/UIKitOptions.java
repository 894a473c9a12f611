// Stand-in for NetEase IM UIKit's com.netease.nim.uikit.api.UIKitOptions (not served).
package com.netease.nim.uikit.api;

public class UIKitOptions {

    public String appCacheDir;
}

// Stand-in for Umeng's com.umeng.analytics.MobclickAgent (umsdk common 9.4.4; see UMConfigure):
// keeps the page collection mode locally and collects nothing.
package com.umeng.analytics;

public class MobclickAgent {

    private static PageMode sPageMode;

    public static void setPageCollectionMode(PageMode mode) {
        sPageMode = mode;
    }

    public enum PageMode {
        AUTO
    }
}

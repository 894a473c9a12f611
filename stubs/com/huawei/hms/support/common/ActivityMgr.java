// Stand-in for Huawei HMS com.huawei.hms.support.common.ActivityMgr (not served): init keeps the
// application for the HMS push client, which does not exist here.
package com.huawei.hms.support.common;

import android.app.Application;

public enum ActivityMgr {
    INST;

    private Application application;

    public void init(Application application) {
        this.application = application;
    }
}

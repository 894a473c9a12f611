/*
 * Shows a new UpgradeFragment through the inherited mFragment field and answers true to the base
 * class's isDark query.
 */
package com.brinoza.business.city.view.launch;

import app.modules.common.base.activity.BaseActivity;
import g.i.a.b.q.upgrade.UpgradeFragment;

public class LaunchActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = UpgradeFragment.newInstance();
    }

    @Override
    public boolean isDark() {
        return true;
    }
}

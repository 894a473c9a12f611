/*
 * Hosts the SolvoNor fragment, created with no arguments, and reads no extras from the launching
 * intent.
 */
package com.brinoza.business.city.view.usefulexpressions;

import app.solvonor.SolvoNorFragment;
import app.modules.common.base.activity.BaseActivity;

public class UsefulExpressionsActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = SolvoNorFragment.newInstance();
    }

}

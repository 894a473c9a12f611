/*
 * Assigns a withdraw record fragment with no arguments to mFragment during onBusinessCreate, and
 * no intent extras are read.
 */
package com.brinoza.business.city.view.specialoffers;

import com.syreto.app.main.ui.redbag.WithdrawRecordFragment;
import app.modules.common.base.activity.BaseActivity;

public class SpecialOffersActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = WithdrawRecordFragment.newInstance();
    }

}

/*
 * Hosts a ShareFragment for the ClassScheduleItem parcelable carried in the data extra; a missing
 * extra reaches it as null.
 */
package com.brinoza.business.city.view.momentshelperdetails;

import app.modules.common.base.activity.BaseActivity;
import app.data.model.ClassSchedule;
import share.ShareFragment;

public class MomentsHelperDetailsActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = ShareFragment.newInstance((ClassSchedule.ClassScheduleItem) getIntent().getParcelableExtra("data"));
    }
}

package com.brinoza.business.city.view.customerrecord;

import app.project.list2.ProjectListFragment;
import app.module.common.ui.activity.BaseFragmentActivity;

public class CustomerRecordActivity extends BaseFragmentActivity {
    
    @Override
    public void onBusinessCreate() {
        // The fragment is built without arguments, and no extras are read.
        mFragment = ProjectListFragment.newInstance();
    }
    
}

/*
 * Puts a ProjectListFragment from its parameterless factory into mFragment in onBusinessCreate,
 * with no Intent extras.
 */
package com.brinoza.business.city.view.customerrecord;

import app.project.list2.ProjectListFragment;
import app.modules.common.base.activity.BaseActivity;

public class CustomerRecordActivity extends BaseActivity {
    
    @Override
    public void onBusinessCreate() {
        mFragment = ProjectListFragment.newInstance();
    }
    
}

/*
 * Hosts a ProjectFragment for the intent's id string extra, which is null when the intent omits
 * it.
 */
package com.brinoza.business.city.view.newsdetails;

import app.modules.common.base.activity.BaseActivity;
import app.project.ui.ProjectFragment;

public class NewsDetailsActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = ProjectFragment.newInstance(getIntent().getStringExtra("id"));
    }

}

/*
 * Hosts a ProjectMapFragment, passing the intent's integer type extra, which defaults to 0 when
 * missing.
 */
package com.brinoza.business.city.view.map;

import app.modules.common.base.activity.BaseActivity;
import project.map.ProjectMapFragment;

public class MapActivity extends BaseActivity {
    @Override
    public void onBusinessCreate() {
        mFragment = ProjectMapFragment.newInstance(getIntent().getIntExtra("type", 0));
    }
}

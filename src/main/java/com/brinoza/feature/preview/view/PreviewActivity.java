/*
 * Builds a PreviewPagerFragment into the inherited mFragment from the launching intent. The
 * position defaults to 0, both flags default to false, and a missing list arrives as null.
 */
package com.brinoza.feature.preview.view;

import app.modules.common.base.activity.BaseActivity;
import app.preview.ui.PreviewPagerFragment;

public class PreviewActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = PreviewPagerFragment.newInstance
                (getIntent().getIntExtra("position", 0),
                        getIntent().getStringArrayListExtra("list"),
                        getIntent().getBooleanExtra("indicator", false),
                        getIntent().getBooleanExtra("isLocal", false));
    }
}

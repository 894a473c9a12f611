package com.brinoza.business.city.view.usefulexpressionsselect;

import app.expression.ExpressionFragment;
import app.modules.common.base.activity.BaseActivity;

public class UsefulExpressionsSelectActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        // The fragment returns the picked phrase as the "content" extra; it takes no arguments.
        mFragment = ExpressionFragment.newInstance();
    }

}

/*
 * Screen whose only business setup is hosting a new WebPageFragment as its fragment.
 */
package com.brinoza.business.account.view.agreement;

import app.webpage.ui.WebPageFragment;
import app.modules.common.base.activity.BaseActivity;

public class AgreementActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = WebPageFragment.newInstance();
    }
}

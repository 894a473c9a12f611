package com.brinoza.business.account.view.agreement;

import app.webpage.ui.WebPageFragment;
import com.app.feature.base.ui.BusinessActivity;

/**
 * Screen whose content is a WebPageFragment, assigned to mFragment when the base activity calls
 * onBusinessCreate.
 */
public class AgreementActivity extends BusinessActivity {

    @Override
    public void onBusinessCreate() {
        mFragment = WebPageFragment.newInstance();
    }
}

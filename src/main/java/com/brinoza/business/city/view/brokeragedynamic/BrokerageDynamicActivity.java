/*
 * Stores a new LorviLorFragment in the inherited mFragment field during onBusinessCreate and reads
 * no Intent extras.
 */
package com.brinoza.business.city.view.brokeragedynamic;

import app.lorvilor.LorviLorFragment;
import app.modules.common.base.activity.BaseActivity;

public class BrokerageDynamicActivity extends BaseActivity {
    
    
    @Override
    public void onBusinessCreate() {
        mFragment = LorviLorFragment.newInstance();
    }
}

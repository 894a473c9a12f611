/*
 * Opens a PoiPickerFragment seeded with the LatLng parcelable from the intent's latLng extra.
 */
package com.brinoza.business.city.view.location;

import com.amap.api.maps.model.LatLng;

import app.modules.common.base.activity.BaseActivity;
import app.map2.PoiPickerFragment;

public class LocationActivity extends BaseActivity {

    @Override
    public void onBusinessCreate() {
        // Without a latLng extra the fragment receives null.
        mFragment = PoiPickerFragment.newInstance((LatLng) getIntent().getParcelableExtra("latLng"));
    }
}

/*
 * Chat action that opens a location picker route for a result and sends the chosen place as a
 * location message.
 */
package com.brinoza.business.city.im;

import android.app.Activity;
import android.content.Intent;

import com.amap.api.services.core.PoiItem;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.ResourceIds;
import app.StringRes;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

public class LocationAction extends BaseAction {

    public LocationAction() {
        super(ResourceIds.ic_action_location, StringRes.action_location);
    }

    @Override
    public void onClick() {
        DefaultUriRequest builder = new DefaultUriRequest(getActivity(), "/start_location");
        // The request code is built from LOCATION, the same constant onActivityResult checks.
        builder.activityRequestCode(makeRequestCode(IMRequestCode.LOCATION));
        Router.startUri(builder);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == IMRequestCode.LOCATION && resultCode == Activity.RESULT_OK) {
            // The picker has to return a PoiItem extra named poiItem; a successful result without
            // it would fail on the lines below.
            PoiItem item = data.getParcelableExtra("poiItem");
            // Example: city A, district B and title C give "AB|C", which CityMsgViewHolderLocation
            // splits back into the name C and the address AB.
            String addressTitle = item.getCityName() + item.getAdName() + "|" + item.getTitle();
            IMMessage message = MessageBuilder.createLocationMessage(getAccount(), getSessionType(),
                    item.getLatLonPoint().getLatitude(), item.getLatLonPoint().getLongitude(), addressTitle);
            sendMessage(message);
        }
    }
}

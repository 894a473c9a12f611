/*
 * Renders a location message as a name, an address and a static map image, and opens a location
 * screen on tap. inflateContentView caches the views before bindContentView fills them from the
 * message's LocationAttachment. That attachment is kept in mLocation for onItemClick. The stored
 * address is expected as two parts separated by a bar, the format LocationAction writes.
 */
package com.brinoza.business.city.im;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

import app.IdRes;
import app.LayoutRes;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

public class CityMsgViewHolderLocation extends MsgViewHolderBase {

    private TextView mTextName;
    private TextView mTextAddress;
    private SimpleDraweeView mImg;

    private LocationAttachment mLocation;

    public CityMsgViewHolderLocation(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void bindContentView() {
        // 获取当前Item的Location信息
        mLocation = (LocationAttachment) message.getAttachment();
        try {
            // Example: "CityDistrict|Tower" gives the name Tower and the address CityDistrict.
            // With no bar, items[1] throws and the catch shows the whole address as the name with
            // an empty address line.
            String[] items = mLocation.getAddress().split("\\|");
            mTextName.setText(items[1]);
            mTextAddress.setText(items[0]);
        } catch (Exception e) {
            e.printStackTrace();
            mTextName.setText(mLocation.getAddress());
            mTextAddress.setText("");
        }
        // Static AMap image at zoom 17, with one marker placed at the centre; both the centre and
        // the marker take the same longitude-then-latitude pair.
        String uri = String.format("https://restapi.amap.com/v3/staticmap?location=%s,%s&zoom=17&markers=mid,,A:%s,%s&size=240*100&scale=2&key=YOUR_AMAP_KEY",
                mLocation.getLongitude(), mLocation.getLatitude(), mLocation.getLongitude(), mLocation.getLatitude());
        mImg.setImageURI(uri);
    }

    @Override
    public int getContentResId() {
        return LayoutRes.item_message_location;
    }

    @Override
    public void inflateContentView() {
        mTextName = view.findViewById(IdRes.text_name);
        mTextAddress = view.findViewById(IdRes.text_address);
        mImg = view.findViewById(IdRes.image_map);
    }

    @Override
    public void onItemClick() {
        // Passes the coordinates of the last bound attachment, so bindContentView must have run
        // first.
        DefaultUriRequest builder = new DefaultUriRequest(context, "/start_project_location");
        builder.putExtra("latitude", mLocation.getLatitude())
                .putExtra("longitude", mLocation.getLongitude());
        Router.startUri(builder);
    }

    @Override
    public int receiptMargin() {
        // 4dp in pixels, for example 12px at density 3.
        return (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public int leftBackground() {
        return 0;
    }

    @Override
    public int rightBackground() {
        return 0;
    }
}

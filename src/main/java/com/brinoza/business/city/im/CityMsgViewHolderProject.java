/*
 * Renders a custom project message as a card with photo, name, type, price, area and commission,
 * and opens the project's details screen when tapped. inflateContentView caches the views and
 * routes card taps to onItemClick. bindContentView then casts the message attachment to
 * ProjectAttachment and keeps it in mProject. onItemClick reads the project id from mProject.
 * Unlike the location holder, it returns message bubble drawables for both sides.
 */
package com.brinoza.business.city.im;

import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

public class CityMsgViewHolderProject extends MsgViewHolderBase {

    private SimpleDraweeView mSimpleDraweeView;
    private TextView mTextProject;
    private TextView mTextType;
    private TextView mTextPrice;
    private TextView mTextArea;
    private TextView mTextCommission;

    private ProjectAttachment mProject;

    public CityMsgViewHolderProject(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * Lets taps on the project card and taps on the item share one routing path.
     */
    private void onDetailClick(View v) {
        onItemClick();
    }

    @Override
    public void bindContentView() {
        // Assumes the attachment is a ProjectAttachment, which CustomAttachParser creates for type
        // PROJECT; any other attachment class would throw ClassCastException here.
        mProject = (ProjectAttachment) message.getAttachment();
        mSimpleDraweeView.setImageURI(mProject.getPhoto());
        mTextProject.setText(mProject.getName());
        mTextType.setText(mProject.getProjectType());
        mTextPrice.setText(mProject.getPrice());
        mTextArea.setText(mProject.getSquare());
        mTextCommission.setText(mProject.getCommission());
    }

    @Override
    public int getContentResId() {
        return LayoutRes.item_message_project;
    }

    @Override
    public void inflateContentView() {
        mSimpleDraweeView = view.findViewById(IdRes.image_project);
        mTextProject = view.findViewById(IdRes.text_project);
        mTextType = view.findViewById(IdRes.text_type);
        mTextPrice = view.findViewById(IdRes.text_price);
        mTextArea = view.findViewById(IdRes.text_area);
        mTextCommission = view.findViewById(IdRes.text_commission);
        view.findViewById(IdRes.layout_project).setOnClickListener(this::onDetailClick);
    }

    @Override
    public void onItemClick() {
        // Opens the details route with the pid of the most recently bound project.
        DefaultUriRequest builder = new DefaultUriRequest(context, "/start_project_details");
        builder.putExtra("projectId", mProject.getPid());
        Router.startUri(builder);
    }

    @Override
    public int leftBackground() {
        return ResourceIds.bg_message_left;
    }

    @Override
    public int rightBackground() {
        return ResourceIds.bg_message_right;
    }
}

package com.brinoza.business.city.im;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

import java.util.ArrayList;

/**
 * Customizes the IM session screens. init runs once in the main process, after the UI kit: the
 * custom attachments' parser, the project and location cards' view holders, and the camera and
 * location actions of a one-to-one chat.
 */
public class SessionHelper {

    public static void init() {
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(ProjectAttachment.class, CityMsgViewHolderProject.class);
        NimUIKit.registerMsgItemViewHolder(LocationAttachment.class, CityMsgViewHolderLocation.class);
        SessionCustomization customization = new SessionCustomization();
        customization.actions = new ArrayList<>();
        customization.actions.add(new CameraAction());
        customization.actions.add(new LocationAction());
        NimUIKit.setCommonP2PSessionCustomization(customization);
    }
}

/*
 * Chat input action that takes a photo with PictureSelector and sends it as an image message.
 * onClick opens the camera for images only, with compression on, and tags the request through
 * makeRequestCode. onActivityResult takes the first returned item's compressed file. It builds a
 * chat-room or ordinary image message depending on the container's session type, then sends it.
 */
package com.brinoza.business.city.im;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.ResourceIds;
import app.StringRes;
import app.image.ImageEngineProvider;

import java.io.File;
import java.util.List;

public class CameraAction extends BaseAction {

    public CameraAction() {
        super(ResourceIds.ic_action_camera, StringRes.action_camera);
    }

    @Override
    public void onClick() {
        PictureSelector.create(getActivity())
                .openCamera(PictureMimeType.ofImage())
                .isCompress(true)
                .imageEngine(ImageEngineProvider.getEngine())
                .forResult(makeRequestCode(IMRequestCode.CAMERA));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful CAMERA result is handled; cancelled or other results send nothing.
        if (requestCode == IMRequestCode.CAMERA && resultCode == Activity.RESULT_OK) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            if (medias != null && medias.size() > 0) {
                // Reads the compressed path, which isCompress(true) in onClick asks for; only the
                // first item is sent even if more are returned.
                File pictureFile = new File(medias.get(0).getCompressPath());
                // A ChatRoom container needs the chat-room builder; with no container, or for any
                // other session type, the normal builder uses getSessionType.
                IMMessage message = getContainer() != null && getContainer().sessionType == SessionTypeEnum.ChatRoom ? ChatRoomMessageBuilder.createChatRoomImageMessage(getAccount(), pictureFile, pictureFile.getName()) : MessageBuilder.createImageMessage(getAccount(), getSessionType(), pictureFile, pictureFile.getName());
                sendMessage(message);
            }
        }
    }
}

// Stand-in for PictureSelector v2's entry (com.luck.picture.lib.PictureSelector; the served v2 needs
// AndroidX versions that are not served). Opening the gallery asks the device's own picker
// (ACTION_GET_CONTENT for images, several when more than one may be picked) for a result; the
// picked files come back as LocalMedia. Compression is not done: the compressed path is the
// picked file's path. Opening the camera asks the device's camera app (ACTION_IMAGE_CAPTURE) the
// same way; for an activity too.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Fragment fragment;
    private final Activity activity;

    private PictureSelector(Fragment fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment, null);
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(null, activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(fragment, activity);
    }

    /** Takes one picture with the device's camera (ACTION_IMAGE_CAPTURE), answered as a picked file. */
    public PictureSelectionModel openCamera(int mimeType) {
        PictureSelectionModel camera = new PictureSelectionModel(fragment, activity);
        camera.camera = true;
        return camera;
    }

    /** The files picked in the result of forResult: one LocalMedia per file. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                result.add(media(clip.getItemAt(i).getUri()));
            }
        } else if (data.getData() != null) {
            result.add(media(data.getData()));
        }
        return result;
    }

    private static LocalMedia media(Uri uri) {
        LocalMedia media = new LocalMedia();
        String path = "file".equals(uri.getScheme()) ? uri.getPath() : uri.toString();
        media.setPath(path);
        media.setCompressPath(path);
        return media;
    }

    /** The options of one pick, then forResult to start it. */
    public static final class PictureSelectionModel {
        private final Fragment fragment;
        private final Activity activity;
        private int maxSelectNum = 9;
        private boolean camera;

        PictureSelectionModel(Fragment fragment, Activity activity) {
            this.fragment = fragment;
            this.activity = activity;
        }

        public PictureSelectionModel isWeChatStyle(boolean weChatStyle) {
            return this;
        }

        public PictureSelectionModel isCompress(boolean compress) {
            return this;
        }

        public PictureSelectionModel maxSelectNum(int maxSelectNum) {
            this.maxSelectNum = maxSelectNum;
            return this;
        }

        public PictureSelectionModel imageEngine(ImageEngine engine) {
            return this;
        }

        public void forResult(int requestCode) {
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            if (!camera) {
                intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectNum > 1);
            }
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivityForResult(intent, requestCode);
            }
        }
    }
}

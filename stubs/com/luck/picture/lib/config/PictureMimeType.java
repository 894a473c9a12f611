// Stand-in for PictureSelector v2's PictureMimeType (see com.luck.picture.lib.PictureSelector).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    /** The gallery of images. */
    public static int ofImage() {
        return 1;
    }
}

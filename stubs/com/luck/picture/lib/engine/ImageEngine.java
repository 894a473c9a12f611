// Stand-in for PictureSelector v2's ImageEngine (see com.luck.picture.lib.PictureSelector): how the
// gallery loads an image into a view.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}

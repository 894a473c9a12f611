/*
 * Holds one shared ImageEngine that loads the given URL into a view with Glide; both getters
 * return that same instance.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The image engine the picture picker loads its images with (Glide).
 */
public final class ImageEngineProvider {

    private static final ImageEngine ENGINE = new ImageEngine() {
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
            // Glide.with(context) ties the load to that context's lifecycle.
            Glide.with(context).load(url).into(imageView);
        }
    };

    /**
     * The class has no instances; access is static only.
     */
    private ImageEngineProvider() {
    }

    public static ImageEngine getEngine() {
        return ENGINE;
    }

    public static ImageEngine getImageEngine() {
        return ENGINE;
    }
}

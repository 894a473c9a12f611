/*
 * Magnet view that, when constructed, adds one child image showing the magnet_icon resource,
 * centered and not scaled.
 */
package app.ui.magnet;

import android.content.Context;
import android.widget.ImageView;

import app.ResourceIds;

public class MagnetImageView extends MagnetView {

    public MagnetImageView(Context context) {
        super(context);
        addImageView(context);
    }

    /**
     * Declared final, so a subclass can't change what the constructor adds.
     */
    public final void addImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(ResourceIds.magnet_icon);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        addView(imageView);
    }
}

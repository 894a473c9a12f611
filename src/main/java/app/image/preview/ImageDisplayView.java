/*
 * View contract for showing a single image given by resource id.
 */
package app.image.preview;

import app.mvp.BaseView;

public interface ImageDisplayView extends BaseView {
    void showImage(int resourceId);
}

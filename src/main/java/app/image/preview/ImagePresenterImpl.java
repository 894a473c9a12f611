/*
 * Maps a stored position to one of three quote drawables and pushes it to the view when
 * subscribed.
 */
package app.image.preview;

import androidx.annotation.NonNull;

import app.R;
import app.image.preview.data.ImageSource;

import app.mvp.BasePresenter2;

public class ImagePresenterImpl extends BasePresenter2 implements ImagePresenter {

    public final ImageDisplayView view;
    /**
     * Defaults to 0, so subscribing without calling setPosition shows quote1.
     */
    public int position;

    public ImagePresenterImpl(@NonNull ImageDisplayView view, @NonNull ImageSource source) {
        this.view = view;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Positions 0, 1 and 2 pick quote1 to quote3. Any other value, such as 3, calls showImage
        // not at all and the ImageView keeps its layout content.
        switch (position) {
            case 0:
                view.showImage(R.drawable.quote1);
                break;
            case 1:
                view.showImage(R.drawable.quote2);
                break;
            case 2:
                view.showImage(R.drawable.quote3);
                break;
        }
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }
}

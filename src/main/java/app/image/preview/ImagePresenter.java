/*
 * Presenter contract for the image preview; it receives the position before subscribe.
 */
package app.image.preview;

import app.mvp.BasePresenter;

public interface ImagePresenter extends BasePresenter {
    void setPosition(int position);
}

/*
 * Callback through which the red-envelope presenter hands the view a cover image path to display.
 */
package app.redenvelope2;

import app.mvp.BaseView;

public interface RedEnvelopeCoverView extends BaseView {

    void showCover(String cover);
}

/*
 * Contract for the select presenter: tap a position, confirm the choice.
 */
package app.ui.select;

import app.mvp.BasePresenter;

public interface ItemSelectPresenter extends BasePresenter {
    void confirmSelection();

    void selectPosition(int position);
}

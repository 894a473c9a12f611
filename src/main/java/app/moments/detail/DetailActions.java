/*
 * Declares the user actions a detail presenter handles: choosing main and sub items, resetting the
 * choice, and replying with it.
 */
package app.moments.detail;

import app.mvp.BasePresenter;

public interface DetailActions extends BasePresenter {
    void selectSubItem(int position);

    void replyToSelected();

    void resetMainSelection();

    void selectMainItem(int position);
}

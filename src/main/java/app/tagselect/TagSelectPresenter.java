/*
 * Actions the tag dialog forwards: confirm, reset, and toggling one row.
 */
package app.tagselect;

import app.mvp.BasePresenter;

public interface TagSelectPresenter extends BasePresenter {

    void submitSelection();

    void clearSelection();

    void toggleItem(int position);
}

/*
 * Presenter contract that adds a command to reload the pending counts.
 */
package app.originate.ui;

import app.mvp.BasePresenter;

public interface OriginateRecordView extends BasePresenter {
    void refreshRecords();
}

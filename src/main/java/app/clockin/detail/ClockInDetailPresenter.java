/*
 * Actions the detail screen passes to its presenter: load, share and cover taps.
 */
package app.clockin.detail;

import app.mvp.BasePresenter;

public interface ClockInDetailPresenter extends BasePresenter {
    void loadRecord(String id);

    void onShareTapped();

    void onCoverTapped();
}

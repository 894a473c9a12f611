/*
 * Presenter actions for the review record screen: keep the query filters, then load counts with
 * them.
 */
package app.review.ui;

import app.mvp.BasePresenter;

public interface RecordListView extends BasePresenter {
    void loadCounts();

    void storeParams(boolean loan, String type, String start, String end, String projectId);
}

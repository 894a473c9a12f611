/*
 * Screen callbacks beyond the base list view: switch to the no-summary layout, fill four summary
 * amounts, show a date range.
 */
package app.main.module.business.ui.record;

import app.mvp.list.BaseListView;
import app.data.model.StoreAgent;

public interface RecordView extends BaseListView<StoreAgent> {

    void showEmpty();

    void showSummary(String totalCommission, String expectedTotal, String withdrawableAmount, String remainingCommission);

    void showDateRange(String startDate, String endDate);
}

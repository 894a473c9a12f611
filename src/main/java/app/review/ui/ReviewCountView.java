/*
 * View callback that receives the report and access counts for the review tabs.
 */
package app.review.ui;

import app.mvp.BaseView;
import app.data.model.AccessReport;

public interface ReviewCountView extends BaseView {

	void showCounts(AccessReport accessReport);
}

/*
 * View contract that receives pending counts for display.
 */
package app.originate.ui;

import app.mvp.BaseView;
import app.data.model.PendingCounts;

public interface OriginateStatView extends BaseView {


    void showStats(PendingCounts counts);
}

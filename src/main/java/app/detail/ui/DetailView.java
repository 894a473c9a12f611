/*
 * Callbacks a detail presenter uses to push the total and the records to the screen.
 */
package app.detail.ui;

import app.data.model.WithdrawSummary;
import app.mvp.BaseView;

import java.util.List;

public interface DetailView extends BaseView {

    void showRecords(List<WithdrawSummary.RedbagItem> data);
    void showEmpty();
    void showTotal(String total);

}

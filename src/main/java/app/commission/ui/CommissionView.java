/*
 * Callbacks a presenter uses to drive the commission form: supplying the detail and the option
 * lists, refilling the form, reporting a successful submit, and opening the agent chooser.
 */
package app.commission.ui;

import app.data.model.CheckItem;
import app.data.model.TradeDetailWrapper;

import app.mvp.BaseView;

import java.util.List;

public interface CommissionView extends BaseView {
    void showDetail(TradeDetailWrapper detail);

    void refreshForm(TradeDetailWrapper detail);

    void onSubmitSuccess(String msg, int action);

    void showTypeOptions(List<CheckItem> typeOptions, List<String> options);

    void showRegionOptions(List<CheckItem> regionOptions, List<String> regions);

    void openCommissionChoose(String identity);
}

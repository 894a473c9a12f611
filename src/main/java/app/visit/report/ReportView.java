/*
 * Callbacks the presenter uses to fill the report screen and end it with a code.
 */
package app.visit.report;

import app.mvp.BaseView;

public interface ReportView extends BaseView {
    void setProjectName(String project);

    void setCustomerName(String customer);

    void setVisitTime(String time);

    void closeView();

    void finishWithResult(int code);
}

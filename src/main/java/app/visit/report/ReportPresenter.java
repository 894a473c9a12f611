/*
 * Presenter contract for the report screen: setParams before start, then submitReport on submit.
 */
package app.visit.report;

import java.util.List;

import app.mvp.BasePresenter;

public interface ReportPresenter extends BasePresenter {
    void submitReport(String location, String address, String time, List<String> paths);

    void setParams(String progressId, String customerName, String projectName);
}

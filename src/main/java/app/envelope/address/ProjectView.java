/*
 * Declares what the presenter may ask of the screen: render the project card, the two stat grids
 * and the chart, and rewrite the three date ranges. It may also open the location, commission,
 * customer list, project details and review pages, passing the filters and project id.
 */
package app.envelope.address;

import app.data.model.ProjectReport;
import app.mvp.BaseView;

public interface ProjectView extends BaseView
{
    void renderProjectInfo(ProjectReport.ProjectSummary project);

    void selectType(String projectId);

    void openReviewPage(String type,String startDate,String endDate,String projectId);

    void showDateRange(String startDate,String endDate);

    void showSecondDateRange(String startDate,String endDate);

    void showThirdDateRange(String startDate,String endDate);

    void renderFirstGroup(ProjectReport.MoneySummary summary,boolean isCustomer);

    void renderSecondGroup(ProjectReport.OperationStats stats,boolean isReport);

    void renderChart(ProjectReport.ChartData data);

    void openLocation(double latitude,double longitude);

    void openCommission(String projectId);

    void openCustomerList(int position,String type,String startDate,String endDate,String projectId);
}

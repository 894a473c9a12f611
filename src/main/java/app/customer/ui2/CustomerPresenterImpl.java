/*
 * Holds the report form's state between the fragment and ReportModel. initParams stores the launch
 * values and loads the id rule, start pushes those values to the view and fetches the checkbox
 * options, and submit validates input before sending it. Each network call is composed with
 * LoadingTransformer, and its result is handled in a ResponseConsumer that updates the fields here
 * and then the view. Later calls read fields set by earlier ones (customers, idRule, reportParams,
 * progressId), so selectCustomer needs a prior loadCustomers and the progress actions need a prior
 * submit result.
 */
package app.customer.ui2;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.brinoza.business.city.api.ReportParams;

import app.R;
import app.data.model.ApiResponse3;
import app.data.model.Certificate;
import app.data.model.Customer;
import app.report.api.ReportModel;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import g.t.a.g_2;

import java.util.List;

public class CustomerPresenterImpl extends BasePresenter2 implements CustomerPresenter {
    private final CustomerView view;
    private final ReportModel model;

    private List<Customer> customers;
    private String name;
    private String phone;
    private String projectName;
    private String progressId;
    private Certificate idRule;
    private ReportParams reportParams;
    private String projectId;
    private String ruleId;

    public CustomerPresenterImpl(CustomerView view, ReportModel model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void selectCustomer(int position) {
        customers.get(position);

        // The position comes from the suggestion list, which showCustomers filled from customers,
        // so it indexes the same entries.
        view.fillCustomerInfo(customers.get(position).getCustomerName(),
                customers.get(position).getContactsPhone1());
    }

    /**
     * initParams must run first, because start pushes the stored name, phone and projectName to
     * the view.
     */
    @Override
    public void start() {
        super.start();

        view.setName(name);
        view.setPhone(phone);
        view.setProjectName(projectName);

        //初始化调研单中的选项
        model.getReportParams()
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ReportParams>(view) {
                    @Override
                    public void accept(ReportParams reportParams) throws Exception {
                        super.accept(reportParams);

                        // Kept so that submit can read the check flags later. Until this arrives,
                        // reportParams is null and submit sends empty group strings.
                        CustomerPresenterImpl.this.reportParams = reportParams;
                        view.setReportParams(reportParams);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void submit(String idNumber, String name, String phone, String project, String house, String area) {
        // Checks run in the order name, phone, id number, project, and each failure stops the
        // submit with a toast.
        if (TextUtils.isEmpty(name)) {
            view.showToastById(R.string.err_enter_name);
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            view.showToastById(R.string.err_enter_phone);
            return;
        }
        // An id number is required only when a rule has loaded and its isPapers is non-zero.
        // Otherwise any typed id is dropped and an empty string is sent.
        if (idRule != null && idRule.getIsPapers() != 0) {
            if (TextUtils.isEmpty(idNumber)) {
                // Picks the hint that matches the type applyIdType used: "1" gets the id number
                // message and any other digit gets the other one.
                if ("1".equals(idRule.getCertDigit())) {
                    view.showToastById(R.string.hint_edit_id_number);
                } else {
                    view.showToastById(R.string.hint_select_sh_number);
                }
                return;
            }
        } else {
            idNumber = "";
        }
        // projectId comes from initParams, either from the launch arguments or from a project
        // picked later.
        if (TextUtils.isEmpty(projectId)) {
            view.showToastById(R.string.err_enter_project_id);
            return;
        }

        String checkGroup1 = reportParams == null ? "" : joinChecked(reportParams.getProductTypes(), false);
        String checkGroup2 = reportParams == null ? "" : joinChecked(reportParams.getAreaSections(), false);
        String checkGroup3 = reportParams == null ? "" : joinChecked(reportParams.getPurposes(), false);
        // The first three groups send their checked values, and the last one sends checked ids
        // instead.
        String checkGroup4 = reportParams == null ? "" : joinChecked(reportParams.getProjectLabels(), true);

        model.submitReport(idNumber, name, phone, projectId, ruleId, checkGroup1, checkGroup2, checkGroup3, checkGroup4, project, house, area)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ApiResponse3>(view) {
                    @Override
                    public void accept(ApiResponse3 apiResponse) throws Exception {
                        super.accept(apiResponse);

                        // Statuses 2, 3 and 4 store the business field as progressId for the
                        // dialog buttons. Any other status shows the message and closes the
                        // screen.
                        switch (apiResponse.getStatus()) {
                            case 2:
                                progressId = apiResponse.getBusiness();
                                view.showWarnDialog(apiResponse.getMessage());
                                break;
                            case 3:
                                progressId = apiResponse.getBusiness();
                                view.showFinishDialog(apiResponse.getMessage());
                                break;
                            case 4:
                                progressId = apiResponse.getBusiness();
                                view.showErrorDialog(apiResponse.getMessage());
                                break;
                            default:
                                view.showToast(apiResponse.getMessage());
                                view.close();
                                break;
                        }
                    }
                }, new ErrorConsumer(view));
    }

    /**
     * Overwrites all five fields, so passing empty strings clears them. An empty projectId skips
     * the rule request and leaves idRule as it was.
     */
    @Override
    public void initParams(String name, String phone, String projectId, String projectName, String ruleId) {
        this.name = name;
        this.phone = phone;
        this.projectId = projectId;
        this.projectName = projectName;
        this.ruleId = ruleId;

        if (!TextUtils.isEmpty(projectId)) {
            loadRule(projectId);
        }
    }

    @Override
    public void loadCustomers(String content) {
        // Unlike start and submit, this call and loadRule build their transformer and consumers
        // without the view.
        model.getReportList(content)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<Customer>>() {
                    @Override
                    public void accept(List<Customer> customerList) throws Exception {
                        super.accept(customerList);

                        // Stored even when empty, so that selectCustomer never reads a stale list.
                        CustomerPresenterImpl.this.customers = customerList;
                        if (customerList.size() > 0) {
                            view.showCustomers(customerList);
                        } else {
                            view.hideCustomers();
                        }
                    }
                }, new ErrorConsumer());
    }

    @Override
    public void showProgressToast() {
        // progressId is null until a submit returns status 2, 3 or 4.
        view.showProgressToast(progressId);
    }

    @Override
    public void openProgress() {
        view.openCustomerProgress(progressId);
    }

    @Override
    public void openProjectList() {
        view.openProjectSelect(true);
    }

    @Override
    public void loadRule(String projectId) {
        // The result sets idRule, which submit checks. An isPapers of 0 hides the id block;
        // otherwise the cert digit picks the block's label and length.
        model.getReportDetail(projectId)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<Certificate>() {
                    @Override
                    public void accept(Certificate certificate) throws Exception {
                        super.accept(certificate);

                        idRule = certificate;
                        if (certificate.getIsPapers() == 0) {
                            view.hideResult();
                        } else {
                            view.applyIdType(certificate.getCertDigit());
                        }
                    }
                }, new ErrorConsumer());
    }


    /**
     * Joins the checked entries' values, or their ids when isId is true, with commas and trims the
     * trailing comma. Example: entries a (checked), b and c (checked) give "a,c", and no checked
     * entries give an empty string.
     */
    private String joinChecked(List<ReportParams.Data> dataList, boolean isId) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            if (dataList.get(i).isCheck()) {
                if (isId) {
                    sb.append(dataList.get(i).getId());
                    sb.append(",");
                } else {
                    sb.append(dataList.get(i).getValue());
                    sb.append(",");
                }
            }
        }
        String result = sb.toString();
        if (!TextUtils.isEmpty(result)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}

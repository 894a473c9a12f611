/*
 * Presenter contract that the customer report screen calls into: it loads customers, rules and
 * options, validates and submits the form, and routes to follow-up screens.
 */
package app.customer.ui2;

import app.mvp.BasePresenter;

public interface CustomerPresenter extends BasePresenter {
    void selectCustomer(int position);

    void submit(String id, String name, String phone, String project, String house, String area);

    void initParams(String name, String phone, String projectId, String projectName, String ruleId);

    void loadCustomers(String content);

    void showProgressToast();

    void openProgress();

    void openProjectList();

    void loadRule(String projectId);
}

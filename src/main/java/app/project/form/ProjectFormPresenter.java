package app.project.form;

import app.mvp.BasePresenter;

/**
 * The one-key deal form's presenter: checks the agent, then the commission choice, and sends the
 * deal.
 */
public interface ProjectFormPresenter extends BasePresenter {

    void checkAgent(String name, String phone);

    void checkCommission(String project, String projectId);

    void submitDeal(String agentName, String agentPhone, String projectRecordId, String tradeApartment,
                    String customerName, String customerSex, String customerPhone, String customerCertNo,
                    String roomNumber1, String roomNumber2, String roomNumber3,
                    String apartmentHouse, String tradeArea, String tradePrice,
                    String tradeTotalPrice, String tradeDesc, String tradeDate,
                    String commissionId, String oneKeyComment);
}

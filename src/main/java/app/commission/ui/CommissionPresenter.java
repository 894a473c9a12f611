package app.commission.ui;

import java.util.List;

import app.mvp.BasePresenter;

/**
 * The deal form's presenter: the mode and its record, the commission chooser once a trade date is
 * set, and the form sent with its photos.
 */
public interface CommissionPresenter extends BasePresenter {

    void init(String action, String tradeId, String tradeTime);

    void onTradeTimeSelected(String tradeTime);

    void submit(String projectId, String preparationId, String customerId, String economicId,
                String productType, String clientName, String clientGender, String clientPhone,
                String clientCertNo, String relation,
                String buildNo, String unitNo, String roomNo, String apartmentId, String buildArea,
                String price, String totalPrice, String payment, String tradeTime,
                String commissionId, List<String> imgPaths);
}

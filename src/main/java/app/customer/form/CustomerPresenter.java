package app.customer.form;

import java.util.List;

import app.mvp.BasePresenter;

/**
 * The pledge form's presenter: the options of a field, and the form sent with its photos.
 */
public interface CustomerPresenter extends BasePresenter {

    void submit(String peparationId, String customerId, String projectId, String fullName, String gender, String phone,
                String idNumber, String relation, String productType, String intentionPier,
                String apartment, String intentionalArea, String recognizeTimeStr, List<String> images);

    void loadOptions(String code, String field);
}

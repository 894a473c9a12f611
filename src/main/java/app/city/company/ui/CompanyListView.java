/*
 * View contract for the company list's two display states.
 */
package app.city.company.ui;

import app.data.model.PartnerCompany;
import app.mvp.BaseView;

import java.util.List;

public interface CompanyListView extends BaseView {
    void showEmpty();
    void showCompanies(List<PartnerCompany> companies);
}

/*
 * Callbacks that the company presenter calls to show groups and to return the chosen result.
 */
package app.company.select;

import app.data.model.Group;
import app.mvp.BaseView;

import java.util.ArrayList;

public interface CompanySelectView extends BaseView {
    void showCompanies(ArrayList<Group> groups);

    void returnResult(String companyGroup, String title);
}

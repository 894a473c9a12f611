/*
 * Presenter contract for company selection: load the groups, then confirm a mode code.
 */
package app.company.select;

import app.data.model.Group;
import app.mvp.BasePresenter;

import java.util.ArrayList;

public interface CompanySelectPresenter extends BasePresenter {
    void confirmSelection(String selectedMode);

    void loadCompanies(ArrayList<Group> groups);
}

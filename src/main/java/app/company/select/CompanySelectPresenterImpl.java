/*
 * Turns the fragment's mode code and the groups' enabled flags into the result that the view
 * returns to its caller. loadCompanies must run first, because it keeps the group list that mode
 * "2" reads and passes that list to the view for display. confirmSelection either shows a hint
 * toast or calls returnResult with a mode string and a label.
 */
package app.company.select;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.company.model.CompanyModel;
import app.data.model.Group;
import app.mvp.BasePresenter2;

import java.util.ArrayList;

public class CompanySelectPresenterImpl extends BasePresenter2 implements CompanySelectPresenter {
    public final CompanySelectView view;
    public ArrayList<Group> selectedList;

    public CompanySelectPresenterImpl(CompanySelectView view, CompanyModel model) {
        this.view = view;
    }

    // "0": nothing chosen, "1": default group, "2": the checked groups
    @Override
    public void confirmSelection(String selectedMode) {
        // Text stays empty for mode "0" and for any unknown code, so the final check returns no
        // result in those cases. A null mode would throw, since a switch on a String needs a
        // non-null value.
        String mode = "";
        String text = "";
        switch (selectedMode) {
            case "0":
                view.showToastById(StringRes.select_hint);
                break;
            case "1":
                mode = "1";
                // Casting the view to Fragment for getString requires the view to be a Fragment.
                text = ((Fragment) view).getString(StringRes.default_group);
                break;
            case "2":
                // In mode "2", the returned mode is the list of enabled group ids, not a fixed
                // code.
                mode = "";
                for (int i = 0; i < selectedList.size(); i++) {
                    if (selectedList.get(i).isEnabled()) {
                        // Ids are joined with commas. For example, enabled ids "3" and "7"
                        // give "3,7".
                        mode = mode + ("".equals(mode) ? "" : ",") + selectedList.get(i).getId();
                    }
                }
                if ("".equals(mode)) {
                    view.showToastById(StringRes.select_hint);
                    return;
                }
                text = ((Fragment) view).getString(StringRes.selected_group);
                break;
        }
        if (!"".equals(text)) {
            view.returnResult(mode, text);
        }
    }

    @Override
    public void loadCompanies(ArrayList<Group> groups) {
        // Kept for confirmSelection in mode "2".
        selectedList = groups;
        view.showCompanies(groups);
    }
}

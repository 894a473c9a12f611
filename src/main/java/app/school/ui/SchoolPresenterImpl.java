/*
 * Stores the school list given to setSchoolList and shows it when start runs. If start runs first,
 * the view receives a null list.
 */
package app.school.ui;

import app.data.model.HouseDetail2;
import app.school.model.SchoolModel;
import app.mvp.BasePresenter2;

import java.util.ArrayList;

public class SchoolPresenterImpl extends BasePresenter2 implements SchoolPresenter {
    private ArrayList<HouseDetail2.SchoolDistrict> schoolList;
    private final SchoolView view;

    public SchoolPresenterImpl(SchoolView view, SchoolModel model) {
        this.view = view;
    }

    @Override
    public void start() {
        super.start();

        view.showSchoolList(schoolList);
    }

    public void setSchoolList(ArrayList<HouseDetail2.SchoolDistrict> list) {
        schoolList = list;
    }
}

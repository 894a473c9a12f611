/*
 * Contract for the school list presenter; setSchoolList must come before start.
 */
package app.school.ui;

import app.data.model.HouseDetail2;
import app.mvp.BasePresenter;

import java.util.ArrayList;

public interface SchoolPresenter extends BasePresenter {
    void setSchoolList(ArrayList<HouseDetail2.SchoolDistrict> list);
}

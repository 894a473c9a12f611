/*
 * View contract the school presenter uses to display its list.
 */
package app.school.ui;

import app.data.model.HouseDetail2;
import app.mvp.BaseView;

import java.util.ArrayList;

public interface SchoolView extends BaseView {
    void showSchoolList(ArrayList<HouseDetail2.SchoolDistrict> list);
}

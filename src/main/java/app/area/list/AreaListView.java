/*
 * View contract the area presenter calls to display a list of ReportDates.
 */
package app.area.list;

import app.mvp.BaseView;
import app.data.model.ReportDates;

import java.util.ArrayList;

/**
 * 区域列表 View
 */
public interface AreaListView extends BaseView {

    void showAreas(ArrayList<ReportDates> list);
}

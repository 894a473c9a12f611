/*
 * Presenter contract for the area list: takes the ReportDates list to show.
 */
package app.area.list;

import app.mvp.BasePresenter;
import app.data.model.ReportDates;

import java.util.ArrayList;

/**
 * 区域列表 Presenter
 */
public interface AreaListPresenter extends BasePresenter {

    void loadAreas(ArrayList<ReportDates> list);
}

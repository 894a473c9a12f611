/*
 * Keeps the given ReportDates list in areas and passes it at once to the view's showAreas, so
 * loadAreas needs the view ready to accept data.
 */
package app.area.list;

import app.provider.Provider;
import app.mvp.BasePresenter2;
import app.data.model.ReportDates;

import java.util.ArrayList;

/**
 * 区域列表 Presenter
 */
public class AreaListPresenterImpl extends BasePresenter2 implements AreaListPresenter {

    public final AreaListView view;
    public ArrayList<ReportDates> areas;

    public AreaListPresenterImpl(AreaListView view, Provider provider) {
        this.view = view;
    }

    @Override
    public void loadAreas(ArrayList<ReportDates> list) {
        this.areas = list;
        view.showAreas(list);
    }
}

/*
 * Holds one building and shows it. setBuilding stamps each unit with its group's key as unitName,
 * and subscribe passes the building to the view, so setBuilding must run first.
 */
package house.detail.ui;

import app.data.model.HouseInfo;
import app.mvp.BasePresenter2;
import house.detail.model.HouseDetailModel;

public class HouseDetailPresenterImpl extends BasePresenter2 implements HouseDetailPresenter {

    public final HouseDetailView view;

    public HouseInfo building;

    public HouseDetailPresenterImpl(HouseDetailView view, HouseDetailModel model) {
        this.view = view;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        view.showBuilding(building);
    }

    @Override
    public void setBuilding(HouseInfo building) {
        this.building = building;
        // A building with no group list is stored unchanged, and groups with a null unit list are
        // skipped. For example, group key A with two units sets both units' unitName to A, which
        // the fragment's tab filter then matches.
        if (this.building.getHouseInfoList() == null) return;
        for (int i = 0; i < this.building.getHouseInfoList().size(); i++) {
            String key = this.building.getHouseInfoList().get(i).getKey();
            if (this.building.getHouseInfoList().get(i).getValue() != null) {
                for (int j = 0; j < this.building.getHouseInfoList().get(i).getValue().size(); j++) {
                    this.building.getHouseInfoList().get(i).getValue().get(j).setUnitName(key);
                }
            }
        }
    }

}

/*
 * Adds the callback through which the presenter hands over the building to display.
 */
package house.detail.ui;

import app.data.model.HouseInfo;
import app.mvp.BaseView;

public interface HouseDetailView extends BaseView {

    void showBuilding(HouseInfo info);

}

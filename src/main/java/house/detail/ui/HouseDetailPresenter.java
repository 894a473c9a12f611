/*
 * Declares how the fragment hands its building to the presenter before subscribing.
 */
package house.detail.ui;

import app.data.model.HouseInfo;
import app.mvp.BasePresenter;

public interface HouseDetailPresenter extends BasePresenter {

    void setBuilding(HouseInfo building);

}

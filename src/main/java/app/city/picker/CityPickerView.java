package app.city.picker;

import app.main.core.mvp.base.BaseView;

public interface CityPickerView extends BaseView {

}

package app.city.picker;

import app.main.core.mvp.base.BasePresenter;

public interface CityPickerPresenter extends BasePresenter {
}

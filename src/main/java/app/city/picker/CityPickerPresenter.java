/*
 * Presenter contract for the city picker, adding nothing to BasePresenter.
 */
package app.city.picker;

import app.mvp.BasePresenter;

public interface CityPickerPresenter extends BasePresenter {
}

/*
 * Presenter for the city picker, built by CityPickerFragment; the fragment's start and destroy
 * calls are handled by code inherited from BasePresenter2.
 */
package app.city.picker;

import app.city.picker.model.CityPickerModel;
import app.mvp.BasePresenter2;

public class CityPickerPresenterImpl extends BasePresenter2 implements CityPickerPresenter {

    public CityPickerPresenterImpl(CityPickerView view, CityPickerModel model) {


    }

}

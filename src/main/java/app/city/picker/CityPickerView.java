/*
 * View contract for the city picker, declaring nothing beyond BaseView.
 */
package app.city.picker;

import app.mvp.BaseView;

public interface CityPickerView extends BaseView {

}

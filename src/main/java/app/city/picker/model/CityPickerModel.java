/*
 * Model type for the city picker; it declares no methods.
 */
package app.city.picker.model;

public interface CityPickerModel {

}

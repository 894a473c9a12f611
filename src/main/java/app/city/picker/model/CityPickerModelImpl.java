/*
 * City picker model passed to the presenter; it adds no members.
 */
package app.city.picker.model;

public class CityPickerModelImpl implements CityPickerModel {
}

/*
 * View contract for the city list: shows location text and cities, and requests location
 * permission.
 */
package app.city.list;

import app.mvp.BaseView;
import app.data.model.IndexedCity;

import java.util.List;

/**
 * 城市列表 View
 */
public interface CityListView extends BaseView {
    void showLocation(String city);

    void showCities(List<IndexedCity> cities);

    void requestLocationPermission();
}

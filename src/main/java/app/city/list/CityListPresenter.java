/*
 * City list presenter: takes the page keyword and filters cities by search text.
 */
package app.city.list;

import app.mvp.BasePresenter;

public interface CityListPresenter extends BasePresenter {
    void setKeyword(String keyword);
    void filterCities(String keyword);
}

/*
 * Source of the city list as an Observable of IndexedCity entries.
 */
package app.city.list.data;

import app.data.model.IndexedCity;

import io.reactivex.Observable;

import java.util.List;

/**
 * 城市列表数据处理
 */
public interface CityDataSource {
    Observable<List<IndexedCity>> loadCities();
}

package app.city.list.data;

import app.data.model.IndexedCity;

import h.a.f_2;

import java.util.List;

/**
 * 城市列表数据处理
 */
public interface CityDataSource {
    /**
     * This emits the parsed city entries from the stored area file, unfiltered.
     */
    f_2<List<IndexedCity>> loadCities();
}

/*
 * Reads area.json from the app's private files through the application Context taken from the
 * router, and parses it with Gson into IndexedCity entries; loadCities chains the read and the
 * parse.
 */
package app.city.list.data;

import android.app.Application;
import android.content.Context;

import app.data.model.IndexedCity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.sankuai.waimai.router.Router;

import io.reactivex.Observable;

import java.io.InputStream;
import java.util.List;

/**
 * 城市列表存储器
 */
public class CityDataSourceImpl implements CityDataSource {

    /**
     * The raw List cast lets the Gson result be returned as the typed list that loadCities
     * declares.
     */
    private List parseCities(String text) throws Exception {
        return (List) new Gson().fromJson(text, new TypeToken<List<IndexedCity>>() {
        }.getType());
    }

    /**
     * 加载城市数据
     *
     * @return 城市数据
     */
    @Override
    public Observable<List<IndexedCity>> loadCities() {
        return readAreaFile().map(this::parseCities);
    }

    /**
     * 读取地址文件
     *
     * @return 地址数据
     */
    public final Observable<String> readAreaFile() {
        // The file is read inside map, so it is read again for each subscription, and any IO error
        // reaches the subscriber's error path.
        return Observable.just("").map(v -> {
            InputStream input = ((Application) Router.getService(Context.class, "/application")).openFileInput("area.json");
            byte[] data = new byte[input.available()];
            input.read(data);
            input.close();
            return new String(data);
        });
    }
}

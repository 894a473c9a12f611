/*
 * Loads the city list from CityDataSource, keeps the names that contain a keyword, gives each city
 * an index letter from the pinyin of its name, sorts the list and hands it to the view's
 * showCities. init sets up the pinyin dictionary and then runs a first filtering, so it must come
 * before any search. setKeyword decides between showing the keyword as the location and asking for
 * permission.
 */
package app.city.list;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.ResponseConsumer;
import app.city.list.data.CityDataSource;
import app.data.model.IndexedCity;

import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;

import g.t.a.g_2;
import com.sankuai.waimai.router.Router;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 城市列表 presenter
 */
public class CityListPresenterImpl extends BasePresenter2 implements CityListPresenter {

    public final CityListView view;
    public final CityDataSource repository;
    public String keyword;


    public CityListPresenterImpl(CityListView view, CityDataSource repository) {
        this.view = view;
        this.repository = repository;
    }

    /**
     * 初始化
     */
    @Override
    public void init() {
        super.init();

        // 初始化拼音城市词典
        Pinyin.Config builder = Pinyin.newConfig();
        // The city dictionary is built from the application Context taken from the router under
        // "/application"; Pinyin.init must run before sortCities converts names.
        builder.with(CnCityDict.getInstance(Router.getService(Context.class, "/application")));
        Pinyin.init(builder);

        filterCities("");
    }

    /**
     * 设置关键字
     *
     * @param keyword 页面关键字
     */
    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        if (!TextUtils.isEmpty(this.keyword)) {
            view.showLocation(this.keyword);
        } else {
            view.requestLocationPermission();
        }
    }

    /**
     * 筛选城市
     *
     * @param keyword Keyword
     */
    @Override
    public void filterCities(String keyword) {
        repository.loadCities()
                .map(data -> {
                    // Flattens the loaded entries into one list of their children, so only the
                    // children become rows.
                    List<IndexedCity> list = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        list.addAll(data.get(i).getChildren());
                    }
                    return list;
                })
                .doOnNext(data -> {
                    // Walks backwards so that removing an element does not shift the ones still to
                    // be checked; the keyword here is the method argument, not the stored field.
                    for (int i = data.size() - 1; i >= 0; i--) {
                        if (!data.get(i).getName().contains(keyword)) {
                            data.remove(i);
                        }
                    }

                    // 对城市列表进行排序
                    sortCities(data);
                })
                .as(g_2.a((Fragment) view)) // 绑定生命周期
                .b(new ResponseConsumer<List<IndexedCity>>(view) {
                    @Override
                    public void accept(List<IndexedCity> data) throws Exception {
                        // The base consumer sees the data first, then the view gets the sorted
                        // list; errors go to ErrorConsumer.
                        super.accept(data);

                        view.showCities(data);
                    }
                }, new ErrorConsumer(view));
    }

    /**
     * 对城市列表进行排序
     *
     * @param data 城市数据
     */
    public static void sortCities(List<IndexedCity> data) {
        // Every element gets its index letter before the sort, which then uses IndexedCity's own
        // natural ordering.
        for (int i = 0; i < data.size(); i++) {
            // The name is converted to pinyin with no separator; its first character is converted
            // again, and the first letter of that is upper-cased as the index. An empty name gives
            // no character at index 0, so charAt throws.
            String pinyin = Pinyin.toPinyin(data.get(i).getName(), "");
            String Fpinyin = Pinyin.toPinyin(pinyin.charAt(0));
            String index = Fpinyin.substring(0, 1).toUpperCase();
            data.get(i).setIndexLetter(index);
        }
        // 根据索引排序
        Collections.sort(data);
    }
}

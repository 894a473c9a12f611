/*
 * Lets the user pick a city from a searchable list grouped by index letter, and shows a current
 * location line. onCreateView builds the views, creates CityListPresenterImpl with
 * CityDataSourceImpl, calls setKeyword with the "city" argument and then calls init. The presenter
 * calls back showLocation, requestLocationPermission and showCities. Without a keyword, the
 * permission result starts a one-shot location fix, and its city or a failure text fills the
 * location line. Tapping a row returns its name as the "city" extra with RESULT_OK and finishes
 * the activity, while onDestroyView detaches the presenter and releases the location client.
 */
package app.city.list;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.city.list.data.CityDataSourceImpl;
import app.data.model.IndexedCity;
import app.dialog.ui.BaseDialogFragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import m.b.a;
import qdx.indexbarlayout.IndexLayout;

/**
 * 搜城界面 View
 * 1）地址搜索功能；
 * 2）城市列表；
 * 3）右侧城市索引；
 */
public class CityListFragment extends BaseDialogFragment implements CityListView, AMapLocationListener {
    public CityListPresenter presenter;

    /**
     * Set in onCreateView before setKeyword, because setKeyword may call showLocation at once.
     */
    public TextView locationText;
    public CityAdapter adapter;
    /**
     * Filled with the letters of the current list in showCities; a tapped letter scrolls the list
     * through scrollToCity.
     */
    public IndexLayout indexLayout;
    /**
     * Kept so that scrollToCity can place a row at the top with a zero offset.
     */
    public LinearLayoutManager layoutManager;
    /**
     * Stays null unless startLocation ran, which onDestroyView checks before releasing it.
     */
    public AMapLocationClient mLocationClient = null;

    /**
     * 返回按钮点击
     *
     * @param view View
     */
    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * 搜索按钮点击事件
     *
     * @param v View
     * @param actionId Action id
     * @param event Event
     * @return Boolean
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the keyboard's search action is consumed; any other action returns false so the
        // editor keeps its default handling. Each search reloads and filters the full city list.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter.filterCities(v.getText().toString());
            return true;

        } else {
            return false;
        }
    }

    /**
     * 选择城市
     *
     * @param adapter Adapter
     * @param v View
     * @param position Position
     */
    private void onCitySelected(BaseQuickAdapter<?, ?> adapter, View v, int position) {
        Intent data = new Intent();
        // The row is read from the adapter field, which holds the same list the click came from.
        IndexedCity city = this.adapter.getData().get(position);
        data.putExtra("city", city.getName());
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * 滚动到指定位置
     *
     * @param index Index
     */
    private void scrollToCity(String index) {
        // Linear scan for the first row whose index letter equals the tapped letter, which is then
        // moved to the top of the screen; if no row matches, nothing scrolls.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (index.equals(adapter.getData().get(i).getIndexLetter())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                break;
            }
        }
    }

    /**
     * The keyword goes under "city"; an empty or missing one makes the presenter ask for location
     * permission instead of showing it.
     */
    public static CityListFragment newInstance(String keyword) {
        Bundle args = new Bundle();
        args.putString("city", keyword);
        CityListFragment fragment = new CityListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showLocation(String city) {
        locationText.setText(city);
    }

    @Override
    public void showCities(List<IndexedCity> cities) {
        adapter.setList(cities);
        //设置索引条：字母数组
        List<String> indexBarData = new ArrayList<>();
        // Letters are collected in the order they first appear, without repeats, so rows with
        // letters A, A, B give the bar A and B.
        for (IndexedCity city : cities) {
            if (!indexBarData.contains(city.getIndexLetter())) {
                indexBarData.add(city.getIndexLetter());
            }
        }
        // Sizes are given in dp and cast to int; at density 2.75 the bar is 60 px wide and the
        // text is 33 px.
        indexLayout.setIndexBarWidth((int) (22 * getResources().getDisplayMetrics().density));
        indexLayout.getIndexBar().setIndexsList(indexBarData);
        indexLayout.getIndexBar().setIndexTextSize((int) (12 * getResources().getDisplayMetrics().density));
        indexLayout.getIndexBar().setNorTextColor(Color.parseColor("#344586"));
        indexLayout.getIndexBar().setSelTextColor(Color.parseColor("#344586"));
        indexLayout.getIndexBar().setIndexChangeListener(this::scrollToCity);
    }

    /**
     * 开始定位
     */
    public final void startLocation() {
        // Each call creates a new client and stores it in mLocationClient; the fragment itself
        // receives the result in onLocationChanged.
        mLocationClient = new AMapLocationClient(getContext());
        // 定位配置信息
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        //设置定位监听
        mLocationClient.setLocationListener(this);
        // 只定位一次
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置为高精度定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔
        mLocationOption.setInterval(2000);
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_city_list, container, false);

        view.findViewById(IdRes.city_back).setOnClickListener(this::onBackClick);
        ((EditText) view.findViewById(IdRes.city_search_input)).setOnEditorActionListener(this::onSearchAction);
        locationText = view.findViewById(IdRes.city_location);

        RecyclerView recyclerView = view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));
        // The override of d returns the index letter of the row at the given position, read from
        // the live adapter data; the adapter is assigned below, before setAdapter.
        a decoration = new a() {
            @Override
            public String d(int position) {
                return adapter.getData().get(position).getIndexLetter();
            }
        };
        decoration.e((int) (30 * getResources().getDisplayMetrics().density));
        decoration.g((int) (15 * getResources().getDisplayMetrics().density));
        decoration.f(Color.parseColor("#333333"));
        recyclerView.addItemDecoration(decoration);
        adapter = new CityAdapter();
        adapter.setOnItemClickListener(this::onCitySelected);
        recyclerView.setAdapter(adapter);
        // indexLayout must be found before presenter.init, because the first filtering in init
        // ends in showCities, which configures it.
        indexLayout = view.findViewById(IdRes.index_layout);

        //绑定 presenter
        presenter = new CityListPresenterImpl(this, new CityDataSourceImpl());
        // setKeyword runs before init, so the location line or the permission request comes before
        // the city list is loaded.
        presenter.setKeyword(getArguments().getString("city"));
        presenter.init();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //解绑 presenter
        presenter.detach();
        // The client exists only if location was started, so this check skips the release when a
        // keyword was given.
        if (null != mLocationClient) {
            mLocationClient.unRegisterLocationListener(this);
            mLocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // 获取城市
        String city = null;
        // code===0表示定位成功
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            city = amapLocation.getCity();
        }

        // A null location, a nonzero error code or an empty city name all show the location_failed
        // text.
        locationText.setText(TextUtils.isEmpty(city) ? getString(StringRes.location_failed) : city);
    }

    @Override
    public void requestLocationPermission() {
        // Fine and coarse location are requested together under request code 100.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        // Locating starts once the result for request code 100 arrives.
        requestPermissions(permissions, 100);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            startLocation();
        }
    }

    /**
     * 城市列表适配器
     */
    public static class CityAdapter extends BaseQuickAdapter<IndexedCity, BaseViewHolder> {
        public CityAdapter() {
            super(LayoutRes.item_city);
        }

        /**
         * Each row shows only the city name.
         */
        @Override
        public void convert(BaseViewHolder holder, IndexedCity item) {
            holder.setText(IdRes.city_name, item.getName());
        }
    }
}

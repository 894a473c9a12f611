/*
 * Shows a map for picking a place and returns the chosen PoiItem to the hosting activity as the
 * "poiItem" result extra. Two POI searches run side by side. One searches around the map centre
 * each time the camera settles and fills the list in the default layout. The other runs a keyword
 * search in the header's city as the user types and fills the result list that replaces the
 * default layout. An optional starting LatLng from the arguments goes to MapPresenterImpl, which
 * moves the camera back through moveCamera, and it also anchors the first two area searches.
 */
package app.map2;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.dialog.ui.BaseDialogFragment;
import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.common.tag.TagImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import router.request.PostcardRequest;

public class PoiPickerFragment extends BaseDialogFragment implements MapDisplay {

    private LinearLayout defaultLayout;

    private EditText searchInput;

    private TextView clearButton;
    private TextView cityText;

    private MapView mapView;
    private AMap map;

    private RecyclerView searchResultList;

    /**
     * Keyword search run from the text box; its results fill nearbyAdapter in searchResultList.
     */
    private PoiSearch nearbySearch;
    /**
     * Area search around a point, run again each time the camera settles; its results fill
     * searchAdapter in the default layout's list.
     */
    private PoiSearch poiSearch;

    private PoiAdapter searchAdapter;
    private PoiAdapter nearbyAdapter;

    /**
     * Counts camera settles, but only while a starting LatLng was passed, so that the first two
     * settles can be tied to that point.
     */
    private int cameraMoveCount = 0;

    private MapPresenter presenter;

    private void onBackClicked(View v) {
        // Closes the hosting activity without setting a result.
        getActivity().finish();
    }

    private void onCityClicked(View v) {
        // Opens the city list with the current city under "city". Request code 104 is matched in
        // onActivityResult, which writes the chosen city back into cityText.
        DefaultUriRequest intent = new PostcardRequest(this, "/start_city_list");
        intent.putExtra("city", cityText.getText().toString());
        intent.activityRequestCode(104);
        Router.startUri(intent);
    }

    private void onClearClicked(View v) {
        searchInput.setText("");
    }

    /**
     * Adds a marker at the camera target, then pins it by screen pixels so it marks the screen
     * centre; a z-index of 1 raises it above markers at a lower index. It is called from the
     * map-loaded callback, when the projection can turn the target into a screen point.
     */
    private void addCenterMarker() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(ResourceIds.ic_location_center);
        Marker centerMarker = map.addMarker(new MarkerOptions()
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromView(imageView)));
        CameraPosition cameraPosition = map.getCameraPosition();
        LatLng centerLatLng = cameraPosition.target;
        Point centerPoint = map.getProjection().toScreenLocation(centerLatLng);
        centerMarker.setPositionByPixels(centerPoint.x, centerPoint.y);
        centerMarker.setZIndex(1.0f);
    }

    /**
     * Returns the tapped area-search result as the "poiItem" extra with RESULT_OK and closes the
     * activity; position indexes searchAdapter's current data.
     */
    private void onSearchItemClicked(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("poiItem", searchAdapter.getData().get(position));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * Same as onSearchItemClicked, but reads from nearbyAdapter, the list filled by the keyword
     * search.
     */
    private void onNearbyItemClicked(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent();
        intent.putExtra("poiItem", nearbyAdapter.getData().get(position));
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * The LatLng may be null. onCreateView and the camera listener read it back under "latLng" and
     * fall back to the camera target when it is absent.
     */
    public static PoiPickerFragment newInstance(LatLng latParseable) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("latLng", latParseable);
        PoiPickerFragment fragment = new PoiPickerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the city list request (104) returning RESULT_OK updates the label; a cancelled pick
        // keeps the current city.
        if (requestCode == 104 && resultCode == Activity.RESULT_OK) {
            cityText.setText(data.getStringExtra("city"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_poi_picker, container, false);
        rootView.findViewById(IdRes.back).setOnClickListener(this::onBackClicked);
        cityText = rootView.findViewById(IdRes.tv_city);
        cityText.setOnClickListener(this::onCityClicked);
        searchInput = rootView.findViewById(IdRes.et_search);
        // Non-empty text hides the default layout and runs a keyword search, while empty text
        // restores the default layout. Fields used here are assigned later in this method, but the
        // watcher only runs once the text changes.
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && s.length() > 0) {
                    //根据城市搜索
                    defaultLayout.setVisibility(View.GONE);
                    searchResultList.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                    // The city comes from the label, so a city picked from the list, or taken from
                    // the first area result, narrows the keyword search. Only the first page of up
                    // to 20 items is requested.
                    PoiSearch.Query query = new PoiSearch.Query(s.toString(), "", cityText.getText().toString());
                    query.setPageSize(20);
                    query.setPageNum(0);
                    nearbySearch.setQuery(query);// 设置查询条件
                    nearbySearch.searchPOIAsyn();// 异步搜索
                } else {
                    defaultLayout.setVisibility(View.VISIBLE);
                    searchResultList.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the clear button's space in the layout.
                    clearButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        clearButton = rootView.findViewById(IdRes.tv_clear);
        clearButton.setOnClickListener(this::onClearClicked);
        mapView = rootView.findViewById(IdRes.map_view);
        // MapView needs the fragment lifecycle forwarded to it, starting with onCreate; the
        // overrides below forward resume, pause, save and destroy.
        mapView.onCreate(savedInstanceState);
        // Map setup runs only while the field is unset, so the settings and listeners are applied
        // once per fragment instance.
        if (map == null) {
            map = mapView.getMap();
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setMyLocationButtonEnabled(true);//显示默认的定位按钮
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            myLocationStyle.myLocationType(1);//定位一次，且将视角移动到地图中心点。
            myLocationStyle.strokeColor(Color.parseColor("#00000000"));
            myLocationStyle.radiusFillColor(Color.parseColor("#00000000"));
            map.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
            map.setMyLocationEnabled(true);//设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            // 设置缩放级别
            map.moveCamera(CameraUpdateFactory.zoomTo(16));
            // 设置中心点和地图加载监听
            map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
                @Override
                public void onCameraChange(CameraPosition cameraPosition) {

                }

                @Override
                public void onCameraChangeFinish(CameraPosition cameraPosition) {
                    // With a starting LatLng, the first two settles search within 10 km of that
                    // point instead of the camera target, and the second settle also animates back
                    // to it at zoom 16. From the third settle on, or with no argument, the search
                    // follows the camera. Example: count 1 searches at the argument, count 2
                    // animates to it and searches there, and count 3 searches wherever the camera
                    // stopped.
                    if (getArguments().getParcelable("latLng") != null) {
                        cameraMoveCount++;
                        if (cameraMoveCount <= 2) {
                            LatLng latLng = getArguments().getParcelable("latLng");
                            if (cameraMoveCount == 2) {
                                CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16f, 0, 0));
                                map.animateCamera(update);
                            }
                            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 10000));
                            poiSearch.searchPOIAsyn(); //开始请求
                            return;
                        }
                    }
                    //移动相机，设置点移动范围
                    poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude), 10000));
                    poiSearch.searchPOIAsyn(); //开始请求
                }
            });
            // Marker placement waits for the map to load; see addCenterMarker.
            map.setOnMapLoadedListener(() -> addCenterMarker());
        }
        poiSearch = new PoiSearch(getContext(), null);
        PoiSearch.Query query = new PoiSearch.Query("", "");// 第一个参数表示搜索字符串，第二个参数表示poi搜索类型
        query.setPageSize(20);// 设置每页最多返回多少条poiItem
        query.setPageNum(0);// 设置查询页码
        poiSearch.setQuery(query);// 设置查询条件
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult searchResult, int rCode) {
                // A failed search or a missing POI list leaves both the list and the city label
                // unchanged.
                if (rCode != AMapException.CODE_AMAP_SUCCESS || searchResult == null || searchResult.getPois() == null) {
                    return;
                }
                // Only index 0 sets the label, so the city becomes that of the first result. An
                // empty list leaves the label as it is but still empties the adapter.
                int size = searchResult.getPois().size();
                for (int i = 0; i < size; i++) {
                    if (i == 0) {
                        cityText.setText(searchResult.getPois().get(i).getCityName());
                    }
                }
                searchAdapter.setNewInstance(searchResult.getPois());
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        defaultLayout = rootView.findViewById(IdRes.ll_default);
        RecyclerView searchList = rootView.findViewById(IdRes.rv_poi_list);
        searchList.setLayoutManager(new LinearLayoutManager(getContext()));
        searchAdapter = new PoiAdapter();
        searchAdapter.setOnItemClickListener(this::onSearchItemClicked);
        searchList.setAdapter(searchAdapter);

        nearbySearch = new PoiSearch(getContext(), null);
        nearbySearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult searchResult, int rCode) {
                // 获取POI项
                if (rCode != AMapException.CODE_AMAP_SUCCESS || searchResult == null || searchResult.getPois() == null) {
                    return;
                }
                // Replaces the keyword results shown in searchResultList; layout_empty_poi appears
                // when the list is empty.
                nearbyAdapter.setNewInstance(searchResult.getPois());
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        searchResultList = rootView.findViewById(IdRes.rv_search_result);
        searchResultList.setLayoutManager(new LinearLayoutManager(getContext()));
        nearbyAdapter = new PoiAdapter();
        nearbyAdapter.setEmptyView(LayoutRes.layout_empty_poi);
        nearbyAdapter.setOnItemClickListener(this::onNearbyItemClicked);
        searchResultList.setAdapter(nearbyAdapter);
        // The presenter is created after the map exists, because start immediately calls
        // moveCamera, which animates the map when a starting LatLng was set.
        presenter = new MapPresenterImpl(this, new TagImpl());
        if (getArguments().getParcelable("latLng") != null) {
            presenter.setLocation(getArguments().getParcelable("latLng"));
        }
        presenter.start();
        // Requests both location permissions when either is missing; the answer arrives in
        // onRequestPermissionsResult with request code 100.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 100);
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //在fragmentActivity里面的onDestroy() 方法执行相应的mapView.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached together with the view, while the MapView itself is destroyed
        // in onDestroy.
        presenter.detach();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry, fine location, is checked, and a denial shows a toast and closes
        // the activity. An empty result array, as when the request is interrupted, changes
        // nothing.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            showToastById(StringRes.location_permission_denied);
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //在fragmentActivity里面的onResume() 方法执行相应的mapview.onResume()
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void moveCamera(LatLng latLng) {
        // Ignores null, which the presenter passes when no starting point was given; otherwise it
        // animates to the point at zoom 16 with no tilt or bearing.
        if (latLng != null) {
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 16f, 0, 0));
            map.animateCamera(update);
        }
    }

    /**
     * Binds each PoiItem's title and snippet into item_poi; both result lists use it.
     */
    public static class PoiAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
        public PoiAdapter() {
            super(LayoutRes.item_poi);
        }

        @Override
        public void convert(BaseViewHolder holder, PoiItem item) {
            holder.setText(IdRes.tv_title, item.getTitle());
            holder.setText(IdRes.tv_snippet, item.getSnippet());
        }
    }
}

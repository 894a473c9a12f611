/*
 * Shows a map centred on a given point with a row of category tabs, marks nearby places for the
 * selected category, and hands navigation to an installed map app. onCreateView wires the views,
 * builds a presenter and starts it; the presenter calls back into initMap, which adds the tabs,
 * configures the map and the place search, and runs the first search. Each tab selection stores
 * its position in selectedIndex and searches again, and the asynchronous result redraws every
 * marker using that index for the icons. The navigate button lists installed map apps in a bottom
 * picker, and the chosen one goes through the presenter back to launchAmap or launchBaiduMap.
 */
package app.map;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.brinoza.business.city.widget.BottomPicker;
import com.google.android.material.tabs.TabLayout;

import app.ArrayRes;
import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.dialog.ui.BaseDialogFragment;
import app.launcher.AppInstallChecker;
import app.launcher.MapNavigator;
import app.map.model.DefaultMapModel;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends BaseDialogFragment implements MapViewContract{
    /**
     * Labels of the installed map apps, rebuilt on each navigate click; the picker's first-level
     * index points into this list.
     */
    public List<String> mapAppNames;
    public BottomPicker<String> picker;
    /**
     * Centre point set by initMap. The search callback drops the centre marker here and searchPois
     * moves the camera here, so neither works before initMap runs.
     */
    public LatLng location;
    public TabLayout tabLayout;
    public MapPresenter presenter;
    public AMap aMap;
    public MapView mapView;
    public PoiSearch poiSearch;
    /**
     * Position of the last tab that reached the listener with its custom view set. It is read when
     * search results arrive to choose marker icons, and its default of 0 matches the tab searched
     * first.
     */
    public int selectedIndex;

    private void onBackClicked(View v) {
        getActivity().finish();
    }

    private void onNavigateClicked(View v) {
        // The list is built fresh on each click, so an app installed or removed since the last
        // click is reflected.
        mapAppNames = new ArrayList<>();
        if (AppInstallChecker.isInstalled(getContext(), "com.baidu.BaiduMap")) {
            mapAppNames.add(getString(StringRes.baidu_map));
        }
        if (AppInstallChecker.isInstalled(getContext(), "com.autonavi.minimap")) {
            mapAppNames.add(getString(StringRes.amap));
        }
        // An empty list means no supported app, so a toast replaces the picker. Only first-level
        // data is given, so only option1 is used when a choice comes back.
        if (mapAppNames.size() > 0) {
            picker.setPickerData(mapAppNames, null, null);
            picker.show();
        } else {
            showToastById(StringRes.no_map_app_installed);
        }
    }

    private void selectInitialTab() {
        // Reads the bundle key written by newInstance. Position 0 is never posted here, because
        // initMap already selects and searches tab 0.
        tabLayout.getTabAt(getArguments().getInt("index")).select();
    }

    private void onNavigationAppChosen(int option1, int option2, int option3) {
        // The choice is matched by label text rather than by position, so the order in which
        // onNavigateClicked adds apps does not matter. A label matching neither string does
        // nothing.
        String name = mapAppNames.get(option1);
        if (name.equals(getString(StringRes.baidu_map))) {
            presenter.navigateWithBaidu();
        } else if (name.equals(getString(StringRes.amap))) {
            presenter.navigateWithAmap();
        }
    }

    /**
     * Stores the target coordinates and the initial tab position under the keys that onCreateView
     * and selectInitialTab read back.
     */
    public static MapFragment newInstance(double latitude, double longitude, int index) {
        Bundle args = new Bundle();
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        args.putInt("index", index);
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void launchAmap(double latitude, double longitude) {
        // Coordinates are passed as decimal strings together with this app's package name; for
        // example 39.9 becomes "39.9".
        MapNavigator.navigateAmap(getContext(), getContext().getApplicationInfo().packageName, String.valueOf(latitude), String.valueOf(longitude));
    }

    @Override
    public void initMap(double latitude, double longitude) {
        // Tab positions follow this array's order, and searchPois uses the same position to index
        // map_tabs_search_phrase, so both arrays must list the categories in the same order.
        String[] titles = getResources().getStringArray(ArrayRes.map_tabs_title);
        for (int i = 0; i < titles.length; i++) {
            // addTab comes before setCustomView. TabLayout selects the first added tab
            // automatically, and the listener from onCreateView skips it because it has no custom
            // view yet. Tab 0 is bolded and searched explicitly at the end of this method instead.
            tabLayout.addTab(tabLayout.newTab());
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            @SuppressLint("InflateParams") TextView v = (TextView) LayoutInflater.from(getContext()).inflate(LayoutRes.item_map_tab, null);
            tab.setCustomView(v);
            v.setText(titles[i]);
        }
        aMap = mapView.getMap();
        // The adapter builds the whole window itself from the marker's title followed by its
        // snippet in brackets; for example, title "A" and snippet "B" give "A(B)".
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                @SuppressLint("InflateParams") TextView infoWindow = (TextView) LayoutInflater.from(getContext()).inflate(LayoutRes.map_info_window, null);
                infoWindow.setText(String.format("%s(%s)", marker.getTitle(), marker.getSnippet()));
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);
        location = new LatLng(latitude, longitude);
        // Created without a query; searchPois sets one before each asynchronous search.
        poiSearch = new PoiSearch(getContext(), null);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // Every result, including a failure, first wipes all markers and re-adds the
                // centre marker, so markers from the previous category never remain. The centre
                // marker has its info window disabled, so only place markers open the adapter
                // above.
                aMap.clear();
                MarkerOptions options = new MarkerOptions();
                options.position(location);
                ImageView view = new ImageView(getContext());
                view.setImageResource(ResourceIds.ic_map_location);
                options.icon(BitmapDescriptorFactory.fromView(view));
                options.infoWindowEnable(false);
                aMap.addMarker(options);
                // On an error code, or a result without a place list, only the centre marker is
                // left.
                if (i != AMapException.CODE_AMAP_SUCCESS || poiResult == null || poiResult.getPois() == null) {
                    return;
                }
                // Adds one marker per returned place, at most the page size of 20 set in
                // searchPois.
                for (int j = 0; j < poiResult.getPois().size(); j++) {
                    MarkerOptions markerOption = new MarkerOptions();
                    ImageView markerView = new ImageView(getContext());
                    // marker icon depends on the selected category tab
                    int res = 0;
                    // The icon follows selectedIndex at the time the result arrives; an index
                    // outside 0 to 6 leaves res at 0.
                    switch (selectedIndex) {
                        case 0:
                            res = ResourceIds.ic_poi_tab_0;
                            break;
                        case 1:
                            res = ResourceIds.ic_poi_tab_1;
                            break;
                        case 2:
                            res = ResourceIds.ic_poi_tab_2;
                            break;
                        case 3:
                            res = ResourceIds.ic_poi_tab_3;
                            break;
                        case 4:
                            res = ResourceIds.ic_poi_tab_4;
                            break;
                        case 5:
                            res = ResourceIds.ic_poi_tab_5;
                            break;
                        case 6:
                            res = ResourceIds.ic_poi_tab_6;
                            break;
                    }
                    markerView.setImageResource(res);
                    markerOption.icon(BitmapDescriptorFactory.fromView(markerView));
                    markerOption.position(new LatLng(poiResult.getPois().get(j).getLatLonPoint().getLatitude(), poiResult.getPois().get(j).getLatLonPoint().getLongitude()));
                    markerOption.title(poiResult.getPois().get(j).getTitle());
                    // The snippet is the place's distance filled into poi_distance_format; the
                    // info window shows it in brackets after the title.
                    markerOption.snippet(String.format(getString(StringRes.poi_distance_format), poiResult.getPois().get(j).getDistance()));
                    aMap.addMarker(markerOption);
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        // search radius in meters around the location
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 3000);
        // The bound is set once here, before the first query; searchPois only replaces the query.
        poiSearch.setBound(bound);
        ((TextView)tabLayout.getTabAt(0).getCustomView().findViewById(IdRes.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The bold typeface above and this search do the listener's work that was skipped when tab
        // 0 was auto-selected without a custom view.
        searchPois(0);
    }

    /**
     * Runs the category search for a tab position and recentres the camera. An index outside the
     * phrase array skips the search but still moves the camera. It needs initMap to have set
     * poiSearch, aMap and location first.
     */
    public final void searchPois(int index) {
        String[] searchPhrases = getResources().getStringArray(ArrayRes.map_tabs_search_phrase);
        if (index >= 0 && index < searchPhrases.length) {
            PoiSearch.Query query = new PoiSearch.Query(searchPhrases[index], "");
            // Only the first page of up to 20 places is requested. The result arrives later in
            // onPoiSearched.
            query.setPageSize(20);
            query.setPageNum(1);
            poiSearch.setQuery(query);
            poiSearch.searchPOIAsyn();
        }
        // The camera targets location at zoom 16, with no tilt and no bearing.
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(location, 16, 0, 0));
        aMap.animateCamera(update);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.fragment_map, container, false);
        root.findViewById(IdRes.back).setOnClickListener(v -> onBackClicked(v));
        ((TextView)root.findViewById(IdRes.title)).setText(StringRes.map_title);
        root.findViewById(IdRes.navigate).setOnClickListener(v -> onNavigateClicked(v));
        tabLayout = root.findViewById(IdRes.map_tabs);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The null check skips the automatic selection of the first tab during initMap,
                // which happens before that tab gets its custom view.
                if (tab.getCustomView() != null) {
                    ((TextView)tab.getCustomView().findViewById(IdRes.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // Stored before searching, so the result callback picks the icons for this
                    // tab.
                    selectedIndex = tab.getPosition();
                    searchPois(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() != null) {
                    ((TextView)tab.getCustomView().findViewById(IdRes.tab_text)).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Tab 0 is already selected and searched by initMap. Any other position is selected later
        // on the UI thread, which fires this listener and its search.
        if (getArguments().getInt("index") != 0) {
            tabLayout.post(() -> selectInitialTab());
        }
        mapView = root.findViewById(IdRes.map_view);
        // The map view must receive onCreate before presenter.start triggers initMap, which calls
        // getMap on it.
        mapView.onCreate(savedInstanceState);
        picker = new BottomPicker<>(getContext());
        picker.setTitle(StringRes.choose_map_app);
        picker.setOnSelectListener((option1, option2, option3) -> onNavigationAppChosen(option1, option2, option3));
        presenter = new MapPresenterImpl(this, new DefaultMapModel());
        // The location must be set before start, because start passes the stored coordinates to
        // initMap; otherwise both stay 0.0.
        presenter.setLocation(getArguments().getDouble("latitude"), getArguments().getDouble("longitude"));
        presenter.start();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onPause, onResume, onSaveInstanceState and onDestroy are each forwarded to the map view,
        // which depends on these lifecycle calls.
        mapView.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released with the view. The picker is assigned only in onCreateView,
        // hence its null check before dismissing it.
        presenter.destroy();
        if (picker != null) {
            picker.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void launchBaiduMap(double latitude, double longitude) {
        MapNavigator.startBaiduRoute(getContext(), getContext().getApplicationInfo().packageName, String.valueOf(latitude), String.valueOf(longitude));
    }
}

/*
 * Shows projects as markers on an AMap map and serves as the PickerView that ProjectPresenter
 * drives. onCreateView wires the map, search box, hint label, pickers and detail sheet, then
 * creates the presenter, gives it the mode from the "type" argument and starts it. Camera stops,
 * marker taps, searches, picker choices and sheet cancels go to the presenter, which calls back
 * into the show methods here; every marker-drawing show method clears the map before redrawing.
 * Marker snippets "1", "2" and "3" record the tier a marker belongs to so onMarkerClick can route
 * the tap. The detail sheets store the selected item's coordinates, which the map-app picker later
 * hands to an external navigation app.
 */
package project.map;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.data.model.StoreInfo3;
import app.dialog.ui.BaseDialogFragment;
import app.feed.source.FeedSourceImpl;
import app.home.ProjectAdapter;
import app.launcher.AppInstallChecker;
import app.launcher.MapNavigator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.brinoza.business.city.widget.BottomPicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目地图Fragment页
 * <p>
 */
public class ProjectMapFragment extends BaseDialogFragment implements PickerView {

    /**
     * Its lifecycle calls are forwarded from this fragment's onCreateView, onResume, onPause,
     * onSaveInstanceState and onDestroy.
     */
    public MapView mapView;
    public PickerPresenter presenter;
    public BottomPicker<String> levelPicker;
    public TextView hintView;
    public AMap aMap;
    /**
     * One sheet is reused by both detail variants; each call replaces its content view before
     * showing it.
     */
    public BottomSheetDialog detailDialog;

    public BottomPicker<String> mapAppPicker;
    /**
     * Rebuilt on every chooser opening, so a picked row index matches the order in which installed
     * apps were added.
     */
    public List<String> mapAppNames;
    public double latitude; // 详情页中地图导航的纬度
    public double longitude; // 详情页中地图导航的经度

    /**
     * The mode is stored under "type" and read back in onCreateView for setMode; the presenter
     * handles modes 0 to 4, and other values reach its default branches.
     */
    public static ProjectMapFragment newInstance(int mode) {
        final Bundle bundle = new Bundle();
        bundle.putInt("type", mode);
        final ProjectMapFragment fragment = new ProjectMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(LayoutRes.FRAGMENT_PROJECT_MAP, container, false);
        root.findViewById(IdRes.BACK_BUTTON).setOnClickListener(this::onBackClick);
        ((EditText) root.findViewById(IdRes.SEARCH_INPUT)).setOnEditorActionListener(this::onSearchEditorAction);
        hintView = root.findViewById(IdRes.HINT_VIEW);
        hintView.setOnClickListener(this::onLocateClick);

        mapView = root.findViewById(IdRes.MAP_VIEW);
        // MapView needs onCreate with the saved state before its map is used.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
        // Only finished camera moves are reported, so the presenter re-evaluates the marker tier
        // once per pan or zoom rather than on every animation frame.
        aMap.addOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                presenter.onZoomChanged(cameraPosition.zoom);
            }
        });
        aMap.setOnMarkerClickListener(this::onMarkerClick);

        // This one picker lists either project names or the two mode names, depending on what the
        // presenter passes to showPickerItems.
        levelPicker = new BottomPicker<>(getContext());
        levelPicker.setTitle(StringRes.PICKER_TITLE);
        levelPicker.setOnSelectListener(this::onLevelPicked);
        detailDialog = new BottomSheetDialog(getContext());
        // Cancelling a detail sheet lets the presenter redraw the leaf markers without a
        // highlight.
        detailDialog.setOnCancelListener(this::onDialogCancelled);

        mapAppPicker = new BottomPicker<>(getContext());
        mapAppPicker.setTitle(StringRes.PICKER_TITLE);
        mapAppPicker.setOnSelectListener(this::onMapAppPicked);

        // setMode must run before start, because start and loadProjects branch on the mode.
        presenter = new ProjectPresenter(this, new FeedSourceImpl());
        presenter.setMode(getArguments().getInt("type"));
        presenter.start();

        return root;
    }

    /**
     * The presenter is destroyed and every picker and the detail sheet are dismissed so none of
     * them outlives this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        if (levelPicker != null) {
            levelPicker.dismiss();
        }
        if (detailDialog != null) {
            detailDialog.dismiss();
        }
        if (mapAppPicker != null) {
            mapAppPicker.dismiss();
        }
    }

    /**
     * fillLatLng runs first so coordinates come from the latLon string when it is present. LatLng
     * takes getLon() as latitude: latLon "116.40,39.90" gives setLat(116.40) and setLon(39.90), so
     * the camera targets latitude 39.90, longitude 116.40.
     */
    @Override
    public void moveCameraTo(StoreInfo3 info, int zoom) {
        fillLatLng(info);
        final CameraUpdate update = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(
                new LatLng(info.getLon(), info.getLat()),
                zoom
        ));
        aMap.animateCamera(update);
    }

    /**
     * Precondition: index must be a valid position in list, since list.get(index) is read below.
     * indexOf uses equals, so if two entries are equal only the first one's position is compared
     * with index.
     */
    @Override
    public void showListWithSelection(List<StoreInfo3> list, int index) {
        aMap.clear();
        for (StoreInfo3 item : list) {
            fillLatLng(item);
            addPlainMarker(item, list.indexOf(item) == index);
        }

        // Navigation coordinates use the same getLon-then-getLat order as the marker LatLng; they
        // stay until another detail sheet overwrites them.
        latitude = list.get(index).getLon();
        longitude = list.get(index).getLat();
        @SuppressLint("InflateParams") final View view = LayoutInflater.from(getContext()).inflate(LayoutRes.STORE_DETAIL_DIALOG, null);
        TextView detailTitle = view.findViewById(IdRes.DETAIL_TITLE);
        detailTitle.setText(formatTitle(list.get(index)));
        TextView detailAddress = view.findViewById(IdRes.DETAIL_ADDRESS);
        detailAddress.setText(list.get(index).getAddress());

        TextView szfText = view.findViewById(IdRes.LABEL_TEXT);
        TextView szfTitle = view.findViewById(IdRes.TITLE_TEXT);
        // The owner row is shown only for a non-empty name; INVISIBLE rather than GONE keeps its
        // space in the sheet.
        if (!TextUtils.isEmpty(list.get(index).getShopownerName())) {
            szfText.setVisibility(View.VISIBLE);
            szfTitle.setVisibility(View.VISIBLE);
            szfTitle.setText(list.get(index).getShopownerName());
        } else {
            szfText.setVisibility(View.INVISIBLE);
            szfTitle.setVisibility(View.INVISIBLE);
        }

        bindMapAppButton(view);

        detailDialog.setContentView(view);
        detailDialog.show();
    }

    @Override
    public void showTitle(String title) {
        hintView.setText(title);
        hintView.setVisibility(View.VISIBLE);
    }

    /**
     * Draws leaf markers with none highlighted; the presenter calls this after a detail sheet is
     * cancelled.
     */
    @Override
    public void showMarkers(List<StoreInfo3> list) {
        aMap.clear();
        for (StoreInfo3 item : list) {
            fillLatLng(item);
            addPlainMarker(item, false);
        }
    }

    /**
     * Snippet "1" marks first-tier markers, so a tap on one is routed to locateMarker.
     */
    @Override
    public void showFirstTypeMarkers(List<StoreInfo3> list) {
        aMap.clear();
        for (StoreInfo3 item : list) {
            fillLatLng(item);
            addTypedMarker(item, "1");
        }
    }

    /**
     * Snippet "2" marks second-tier markers, so a tap on one is routed to selectMarker.
     */
    @Override
    public void showSecondTypeMarkers(List<StoreInfo3> list) {
        aMap.clear();
        for (StoreInfo3 item : list) {
            fillLatLng(item);
            addTypedMarker(item, "2");
        }
    }

    /**
     * Project variant of the detail sheet: tapping the item container opens the details page for
     * the selected entry.
     */
    @Override
    public void showMarkersWithSelection(List<StoreInfo3> list, int index) {
        aMap.clear();
        for (StoreInfo3 item : list) {
            fillLatLng(item);
            addPlainMarker(item, list.indexOf(item) == index);
        }

        latitude = list.get(index).getLon();
        longitude = list.get(index).getLat();
        @SuppressLint("InflateParams") final View detail = LayoutInflater.from(getContext()).inflate(LayoutRes.PROJECT_DETAIL_ITEM, null);
        final LinearLayout markerContainer = detail.findViewById(IdRes.MARKER_CONTAINER);
        markerContainer.setOnClickListener(view -> onProjectClick(list, index, view));
        bindMapAppButton(detail);

        ProjectAdapter.bindItemView(markerContainer, list.get(index), true);

        detailDialog.setContentView(detail);
        detailDialog.show();
    }

    /**
     * The icon is rendered from an inflated layout showing the name and getNum(); the title holds
     * the project name, which the presenter matches against its lists to find the item.
     */
    public final void addTypedMarker(StoreInfo3 info, String snippet) {
        final MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(info.getLon(), info.getLat()));
        @SuppressLint("InflateParams") final View marker = LayoutInflater.from(getContext()).inflate(LayoutRes.MARKER_TYPED, null);
        ((TextView) marker.findViewById(IdRes.TITLE_TEXT)).setText(info.getProjectName());
        ((TextView) marker.findViewById(IdRes.MARKER_NUM)).setText(info.getNum());
        options.icon(BitmapDescriptorFactory.fromView(marker));
        options.title(info.getProjectName());
        options.snippet(snippet);
        aMap.addMarker(options);
    }

    /**
     * A selected marker gets the highlight background and white text; otherwise the look is chosen
     * by getStatus().
     */
    public final void addPlainMarker(StoreInfo3 info, boolean selected) {
        final MarkerOptions options = new MarkerOptions();
        options.position(new LatLng(info.getLon(), info.getLat()));
        @SuppressLint("InflateParams") final View marker = LayoutInflater.from(getContext()).inflate(LayoutRes.MARKER_PLAIN, null);
        final TextView textView = marker.findViewById(IdRes.TITLE_TEXT);
        textView.setText(formatTitle(info));
        if (selected) {
            marker.findViewById(IdRes.MARKER_CONTAINER).setBackgroundResource(ResourceIds.BG_SELECTED);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
        } else {
            // A Java switch on a null String throws NullPointerException, so getStatus() must be
            // non-null; any status other than "0" to "3" or "" keeps the layout's default
            // background and text colour.
            switch (info.getStatus()) {
                case "1":
                    marker.findViewById(IdRes.MARKER_CONTAINER).setBackgroundResource(ResourceIds.BG_STATUS_1);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case "2":
                    marker.findViewById(IdRes.MARKER_CONTAINER).setBackgroundResource(ResourceIds.BG_STATUS_2);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case "3":
                    marker.findViewById(IdRes.MARKER_CONTAINER).setBackgroundResource(ResourceIds.BG_STATUS_3);
                    textView.setTextColor(Color.parseColor("#FFFFFF"));
                    break;
                case "":
                case "0":
                    marker.findViewById(IdRes.MARKER_CONTAINER).setBackgroundResource(ResourceIds.BG_STATUS_0);
                    textView.setTextColor(Color.parseColor("#111111"));
                    break;
            }
        }
        options.icon(BitmapDescriptorFactory.fromView(marker));
        // Every plain marker carries snippet "3", so any tap on one goes to focusMarker.
        options.snippet("3");
        options.title(info.getProjectName());
        aMap.addMarker(options);
    }

    public final void bindMapAppButton(View view) {
        final TextView mapAppButton = view.findViewById(IdRes.MAP_APP_BUTTON);
        mapAppButton.setOnClickListener(this::showMapAppChooser);
    }

    /**
     * Draws the leaf tier; the presenter calls it when the zoom reaches 13 or more.
     */
    @Override
    public void showProjectMarkers(List<StoreInfo3> list) {
        aMap.clear();
        for (StoreInfo3 item : list) {
            fillLatLng(item);
            addPlainMarker(item, false);
        }
    }

    @Override
    public void showPickerItems(List<String> list) {
        // Only the first picker column is filled; onLevelPicked likewise reads only the first
        // index.
        levelPicker.setPickerData(list, null, null);
        levelPicker.show();
    }

    /**
     * Writes the parsed values back into the item, so each redraw re-parses. For "1.5,x"
     * setLat(1.5) has already run when parsing the second value fails; the exception is printed
     * and the old lon stays.
     */
    public final void fillLatLng(StoreInfo3 info) {
        if (!TextUtils.isEmpty(info.getLatLon())) {
            try {
                String[] array = info.getLatLon().split(",");
                info.setLat(Double.parseDouble(array[0]));
                info.setLon(Double.parseDouble(array[1]));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends a status text to the project name: status "" adds label and remark, "0", "2" and "3"
     * add a fixed type text, and "1" picks a sub-status text from getState(). An unmatched status,
     * or status "1" with an unmatched state, returns the empty string; a null status or state
     * throws.
     */
    public final String formatTitle(StoreInfo3 info) {
        String title = "";
        switch (info.getStatus()) {
            case "":
                title = String.format("%s%s%s", info.getProjectName(), info.getLabel(), info.getRemark());
                break;
            case "0":
                title = String.format("%s%s", info.getProjectName(), getString(StringRes.TYPE_0_LABEL));
                break;
            case "1":
                switch (info.getState()) {
                    case "":
                        title = String.format("%s%s", info.getProjectName(), getString(StringRes.SUB_STATUS_0));
                        break;
                    case "1":
                        title = String.format("%s%s", info.getProjectName(), getString(StringRes.SUB_STATUS_1));
                        break;
                    case "2":
                        title = String.format("%s%s", info.getProjectName(), getString(StringRes.SUB_STATUS_2));
                        break;
                    case "3":
                        title = String.format("%s%s", info.getProjectName(), getString(StringRes.SUB_STATUS_3));
                        break;
                    case "4":
                        title = String.format("%s%s", info.getProjectName(), getString(StringRes.SUB_STATUS_4));
                        break;
                }
                break;
            case "2":
                title = String.format("%s%s", info.getProjectName(), getString(StringRes.TYPE_2_LABEL));
                break;
            case "3":
                title = String.format("%s%s", info.getProjectName(), getString(StringRes.TYPE_3_LABEL));
                break;
        }
        return title;
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * Only the search IME action is consumed and forwarded; other actions return false so the
     * editor handles them.
     */
    private boolean onSearchEditorAction(TextView view, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            presenter.searchItem(view.getText().toString());
            return true;
        }
        return false;
    }

    private void onLocateClick(View view) {
        presenter.showList();
    }

    /**
     * Returning true consumes the tap; a marker without a tier snippet returns false so the map's
     * default click handling runs.
     */
    private boolean onMarkerClick(Marker marker) {
        switch (marker.getSnippet()) {
            case "1":
                presenter.locateMarker(marker.getTitle());
                return true;
            case "2":
                presenter.selectMarker(marker.getTitle());
                return true;
            case "3":
                presenter.focusMarker(marker.getTitle());
                return true;
            default:
                return false;
        }
    }

    private void onLevelPicked(int levelIndex, int monthIndex, int yearIndex) {
        presenter.selectIndex(levelIndex);
    }

    private void onDialogCancelled(DialogInterface dialog) {
        presenter.cancel();
    }

    /**
     * Each of the two navigation apps is listed only if its package is installed; with neither
     * installed a toast is shown instead of the picker.
     */
    private void showMapAppChooser(View view) {
        mapAppNames = new ArrayList<>();
        if (AppInstallChecker.isInstalled(getContext(), "com.baidu.BaiduMap")) {
            mapAppNames.add(getString(StringRes.BAIDU_MAP_NAME));
        }
        if (AppInstallChecker.isInstalled(getContext(), "com.autonavi.minimap")) {
            mapAppNames.add(getString(StringRes.AMAP_NAME));
        }
        if (mapAppNames.size() > 0) {
            mapAppPicker.setPickerData(mapAppNames, null, null);
            mapAppPicker.show();
        } else {
            showToastById(StringRes.NO_MAP_APP_TOAST);
        }
    }

    /**
     * The row is resolved to a display name and compared with the two app names; the coordinates
     * are those stored by the last detail sheet.
     */
    private void onMapAppPicked(int name1Index, int name2Index, int name3Index) {
        final String name = mapAppNames.get(name1Index);
        if (name.equals(getString(StringRes.BAIDU_MAP_NAME))) {
            MapNavigator.startBaiduRoute(getContext(), getContext().getApplicationInfo().packageName, String.valueOf(latitude), String.valueOf(longitude));
        } else if (name.equals(getString(StringRes.AMAP_NAME))) {
            MapNavigator.navigateAmap(getContext(), getContext().getApplicationInfo().packageName, String.valueOf(latitude), String.valueOf(longitude));
        }
    }

    /**
     * Opens the details page with the id of the entry at index, the one highlighted in the sheet.
     */
    private void onProjectClick(List<StoreInfo3> list, int index, View view) {
        final DefaultUriRequest request = new PostcardRequest(this, "/start_project_details");
        request.putExtra("projectId", list.get(index).getId());
        Router.startUri(request);
    }

    /**
     * The remaining lifecycle callbacks forward to the MapView, which needs them to resume, pause,
     * save and release the map.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        mapView.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}

/*
 * Loads the project feed for the current mode, keeps it as three nested tiers and tells the
 * PickerView which markers, title, camera position and detail sheet to show. loadProjects flattens
 * the response one level into projects; setProjectData then derives subItems from their children
 * and leafItems from those children's children. Marker lookups search these lists by project name
 * and act on the first match. setMode must come before start, since start, loadProjects,
 * selectIndex, focusMarker, searchItem and showList branch on the mode, and modes 3 and 4 can
 * switch to each other from the picker and reload. zoomLevel records the tier last drawn, so
 * camera stops redraw only when the tier changes.
 */
package project.map;

import android.annotation.SuppressLint;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;

import app.ArrayRes;
import app.StringRes;
import app.data.model.StoreInfo3;
import app.feed.source.FeedSource;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import g.t.a.g_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目地图Presenter
 * <p>
 */
public class ProjectPresenter extends BasePresenter2 implements PickerPresenter {

    public final PickerView view;
    public final FeedSource repository;
    /**
     * First tier, refilled by each successful load.
     */
    public List<StoreInfo3> projects;
    /**
     * Second tier: the children of every entry in projects, in order.
     */
    public List<StoreInfo3> subItems;
    /**
     * Third tier: the children of every entry in subItems, in order.
     */
    public List<StoreInfo3> leafItems;
    /**
     * Starts at 0, which matches no tier, so the first camera stop always draws markers.
     */
    public int zoomLevel;
    public int mode;

    public ProjectPresenter(PickerView view, FeedSource repository) {
        this.view = view;
        this.repository = repository;
    }

    @SuppressLint("CheckResult")
    @Override
    public void start() {
        super.start();
        // Modes 3 and 4 have no break: they show their mode name, then fall into the shared load.
        switch (mode) {
            case 3:
            case 4:
                final String[] modeNames = ((Fragment) view).getResources().getStringArray(ArrayRes.MODE_NAMES);
                // Mode 3 shows modeNames[0] and mode 4 shows modeNames[1].
                view.showTitle(modeNames[mode - 3]);
            case 0:
            case 1:
            case 2:
            default:
                loadProjects();
                break;
        }
    }

    @SuppressLint("CheckResult")
    public final void loadProjects() {
        repository
                .loadFeed(mode)
                .map(list -> {
                    List<StoreInfo3> tails = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        tails.addAll(list.get(i).getList());
                    }
                    return tails;
                })
                .doOnNext(this::setProjectData)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<StoreInfo3>>(view) {
                    @Override
                    public void accept(List<StoreInfo3> list) throws Exception {
                        super.accept(list);
                        // Stays 0 when no entry has recommendFlag 1, so the first project is
                        // chosen by default.
                        int selectedIndex = 0;
                        switch (mode) {
                            // Mode 2 draws no markers here; they come from the camera stop that
                            // follows, since zoom 9 falls in the first tier.
                            case 2:
                                boolean found = false;
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getRecommendFlag() == 1) {
                                        found = true;
                                        view.showTitle(list.get(i).getProjectName());
                                        view.moveCameraTo(list.get(i), 9);
                                        break;
                                    }
                                }
                                if (!found) {
                                    if (list.size() > 0) {
                                        view.showTitle(list.get(0).getProjectName());
                                        view.moveCameraTo(list.get(0), 9);
                                    }
                                }
                                break;
                            case 0:
                            case 1:
                            case 3:
                            case 4:
                                for (int i = 0; i < list.size(); i++) {
                                    if (list.get(i).getRecommendFlag() == 1) {
                                        selectedIndex = i;
                                        break;
                                    }
                                }
                                // Modes 3 and 4 already show the mode name as the title, so only
                                // modes 0 and 1 show a project name.
                                if (mode == 0 || mode == 1) {
                                    if (list.size() > 0) {
                                        view.showTitle(list.get(selectedIndex).getProjectName());
                                    }
                                }
                                // Drawn directly because, after a reload with zoomLevel already 1,
                                // the camera stop at zoom 9 would not redraw.
                                view.showFirstTypeMarkers(projects);
                                if (list.size() > 0) {
                                    view.moveCameraTo(list.get(selectedIndex), 9);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }, new ErrorConsumer(view));
    }

    /**
     * Any entry whose getList() returns null makes addAll throw, so every project and second-tier
     * entry needs a non-null child list.
     */
    private void setProjectData(List<StoreInfo3> list) throws Exception {
        projects = list;
        List<StoreInfo3> kids = new ArrayList<>();
        for (StoreInfo3 city : projects) {
            kids.addAll(city.getList());
        }
        subItems = kids;
        List<StoreInfo3> tails = new ArrayList<>();
        for (StoreInfo3 city : subItems) {
            tails.addAll(city.getList());
        }
        leafItems = tails;
    }

    /**
     * Modes 0 to 2 move to the picked project; an index past the end, or no data loaded yet, does
     * nothing.
     */
    @Override
    public void selectIndex(int index) {
        switch (mode) {
            case 0:
            case 1:
            case 2:
                if (projects != null) {
                    if (projects.size() > index) {
                        view.showTitle(projects.get(index).getProjectName());
                        view.moveCameraTo(projects.get(index), 9);
                    }
                }
                break;
            case 3:
            case 4:
                // Picker row 0 selects mode 3 and row 1 mode 4; showList offers only these two
                // rows.
                if (index == 0) {
                    mode = 3;
                } else if (index == 1) {
                    mode = 4;
                }
                Resources resources = ((Fragment) view).getResources();
                String[] modeNames = resources.getStringArray(ArrayRes.MODE_NAMES);
                view.showTitle(modeNames[index]);
                loadProjects();
                break;
        }
    }

    /**
     * Zoom 10 falls in the second tier, so after the camera stops the second-tier markers are
     * drawn. projects must be loaded and the matched project must have at least one child, since
     * its first child is the camera target.
     */
    @Override
    public void locateMarker(String title) {
        for (int i = 0; i < projects.size(); i++) {
            if (title.equals(projects.get(i).getProjectName())) {
                view.moveCameraTo(projects.get(i).getList().get(0), 10);
                break;
            }
        }
    }

    /**
     * Zoom 13 reaches the leaf tier; modes 0 to 2 use the project detail sheet and every other
     * mode the store detail sheet.
     */
    @Override
    public void focusMarker(String title) {
        for (int i = 0; i < leafItems.size(); i++) {
            if (title.equals(leafItems.get(i).getProjectName())) {
                view.moveCameraTo(leafItems.get(i), 13);
                switch (mode) {
                    case 0:
                    case 1:
                    case 2:
                        view.showMarkersWithSelection(leafItems, i);
                        break;
                    case 3:
                    case 4:
                    default:
                        view.showListWithSelection(leafItems, i);
                        break;
                }
                break;
            }
        }
    }

    /**
     * Centres on the matched entry's first child at zoom 13, which brings up the leaf tier once
     * the camera stops.
     */
    @Override
    public void selectMarker(String title) {
        for (int i = 0; i < subItems.size(); i++) {
            if (title.equals(subItems.get(i).getProjectName())) {
                view.moveCameraTo(subItems.get(i).getList().get(0), 13);
                break;
            }
        }
    }

    /**
     * Tiers: zoom 9 or less draws projects, 10 up to but not including 13 draws subItems, 13 or
     * more draws leafItems. A zoom such as 9.5 matches no range and leaves the markers as they
     * are; 11.2 after 8 switches to tier 2.
     */
    @Override
    public void onZoomChanged(float mapZoom) {
        if (mapZoom <= 9 && zoomLevel != 1) {
            zoomLevel = 1;
            view.showFirstTypeMarkers(projects);
        } else if (mapZoom >= 10 && mapZoom < 13 && zoomLevel != 2) {
            zoomLevel = 2;
            view.showSecondTypeMarkers(subItems);
        } else if (mapZoom >= 13 && zoomLevel != 3) {
            zoomLevel = 3;
            view.showProjectMarkers(leafItems);
        }
    }

    @Override
    public void searchItem(String title) {
        if (leafItems != null) {
            for (StoreInfo3 child : leafItems) {
                if (title.equals(child.getProjectName())) {
                    // Setting the tier first means the zoom-13 camera stop caused by focusMarker
                    // fails the level-3 check, so the highlighted markers it draws are not
                    // replaced.
                    zoomLevel = 3;
                    focusMarker(child.getProjectName());
                    return;
                }
            }
        }

        // No exact name match among the leaves; the toast text depends on the mode.
        if (3 == mode) {
            view.showToastById(StringRes.SEARCH_EMPTY_TOAST_MODE_3);
        } else if (4 == mode) {
            view.showToastById(StringRes.SEARCH_EMPTY_TOAST_MODE_4);
        } else {
            view.showToastById(StringRes.SEARCH_EMPTY_TOAST);
        }
    }

    @Override
    public void cancel() {
        // Redraws the leaves with no highlight after a detail sheet is cancelled.
        view.showMarkers(leafItems);
    }

    @Override
    public void showList() {
        // In modes 0 to 2 the list is empty if nothing has loaded yet, and the picker is still
        // shown.
        final List<String> projectName = new ArrayList<>();
        switch (mode) {
            case 0:
            case 1:
            case 2:
                if (projects != null) {
                    for (int i = 0; i < projects.size(); i++) {
                        projectName.add(projects.get(i).getProjectName());
                    }
                }
                view.showPickerItems(projectName);
                break;
            case 3:
            case 4:
                Resources resources = ((Fragment) view).getResources();
                String[] modeNames = resources.getStringArray(ArrayRes.MODE_NAMES);

                projectName.add(modeNames[0]);
                projectName.add(modeNames[1]);

                view.showPickerItems(projectName);
                break;
            default:
                break;
        }
    }

    @Override
    public void setMode(int mode) {
        // Only stores the mode; it takes effect on the next start, load or picker action.
        this.mode = mode;
    }
}

package project.map;

import app.data.model.StoreInfo3;

import app.mvp.BaseView;

import java.util.List;

/**
 * Picker页视图接口
 * <p>
 */
public interface PickerView extends BaseView {

    /**
     * 地图定位到点
     */
    void moveCameraTo(StoreInfo3 info, int zoom);

    /**
     * 地图点标记+选框显示
     */
    void showListWithSelection(List<StoreInfo3> list, int index);

    /**
     * 顶部选框上显示
     */
    void showTitle(String title);

    /**
     * 地图点标记
     */
    void showMarkers(List<StoreInfo3> list);

    /**
     * 地图点标记. 1级
     */
    void showFirstTypeMarkers(List<StoreInfo3> list);

    /**
     * 地图点标记. 2级
     */
    void showSecondTypeMarkers(List<StoreInfo3> list);

    /**
     * 地图点标记+选框显示
     */
    void showMarkersWithSelection(List<StoreInfo3> list, int index);

    /**
     * 地图项目点标记
     */
    void showProjectMarkers(List<StoreInfo3> list);

    /**
     * 显示底部Picker
     */
    void showPickerItems(List<String> list);

}

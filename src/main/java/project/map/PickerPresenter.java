package project.map;

import app.mvp.BasePresenter;

/**
 * Picker页Presenter接口
 * <p>
 */
public interface PickerPresenter extends BasePresenter {

    /**
     * 点击picker. 通知P设置页面
     */
    void selectIndex(int index);

    /**
     * 地图定位到一级点标记
     */
    void locateMarker(String title);

    /**
     * 地图定位到末级点标记并显示详情
     */
    void focusMarker(String title);

    /**
     * 地图定位到二级点标记
     */
    void selectMarker(String title);

    /**
     * 地图缩放. 通知P自动改变地图点标记
     */
    void onZoomChanged(float mapZoom);

    /**
     * 文本框搜索
     */
    void searchItem(String title);

    /**
     * 取消点击详情后
     */
    void cancel();

    /**
     * 顶部选框选择
     */
    void showList();

    /**
     * 设置MODE
     */
    void setMode(int mode);

}

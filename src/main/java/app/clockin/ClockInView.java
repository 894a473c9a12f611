/*
 * Lists the updates the presenter pushes to the clock-in screen: banner, store info, records,
 * location and timer state, the three photo slots, the confirm dialog, closing and the photo list.
 */
package app.clockin;

import app.data.model.StoreInfo;

import app.mvp.BaseView;

import java.util.List;

public interface ClockInView extends BaseView {
    void showBanner(String url,String title);
    void showStoreInfo(String afterOpenPing, String keywords);
    void showRecords(List<StoreInfo> records);

    void updateLocationState(boolean isArrived, int elapsedTime);

    void showElapsedTime(long time);

    void close();

    void showPhoto(int i ,String path);

    void clearPhotos();

    void showConfirmDialog();

    void remove(int index);

    void resetPhotoList();
}

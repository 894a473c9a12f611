/*
 * Callbacks a detail presenter uses to fill the screen, open a location view and preview photos.
 */
package app.clockin.detail;

import app.mvp.BaseView;
import app.data.model.HouseDetail;

import java.util.ArrayList;

public interface ClockInDetailView extends BaseView {

  void bindProject(HouseDetail houseDetail);

  void reportLocation(double mLatitude, double mLongitude);

  void previewPhotos(ArrayList<String> photoUrls);
}

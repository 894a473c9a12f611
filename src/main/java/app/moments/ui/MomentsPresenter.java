/*
 * Presenter contract for the moments list: loading by type, sending comments and starting a
 * publish.
 */
package app.moments.ui;

import app.mvp.list.ListPresenter;
import app.data.model.CityPickerState;

public interface MomentsPresenter extends ListPresenter<CityPickerState> {
    void loadMoments(int type, boolean showTop);

    void sendComment(String id, String text, String type);

    void publish();
}

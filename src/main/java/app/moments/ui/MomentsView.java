/*
 * Callbacks the moments presenter uses to drive its screen: toasts, the picker, navigation to
 * details, comments, publish and preview, clipboard copying and the tip banner.
 */
package app.moments.ui;

import app.mvp.list.BaseListView;
import app.data.model.CityPickerState;

import java.util.ArrayList;
import java.util.List;

public interface MomentsView extends BaseListView<CityPickerState> {
    void showToast(String text);

    void showPicker(List<String> ids, List<String> names);

    void openProjectDetails(String id);

    void openComment(String id);

    void openPublish();

    void openPreview(int index, ArrayList<String> items);

    void copyText(String text, String name);

    void updateTip(boolean flag, int type);
}

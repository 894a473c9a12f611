/*
 * Callbacks the tab presenter uses to show schedule tabs, show one tab's image items and redraw
 * the tabs.
 */
package app.moments.ui2;

import app.data.model.ClassSchedule;
import app.mvp.BaseView;

import java.util.List;

public interface MomentListView extends BaseView {
    void showTopics(List<ClassSchedule> list);

    void showImages(List<ClassSchedule.ClassScheduleItem> listDate);

    void notifyDataSetChanged();
}

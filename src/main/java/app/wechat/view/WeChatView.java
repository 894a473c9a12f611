/*
 * Declares callbacks that show the schedule tabs, show one tab's items, and redraw the tabs.
 */
package app.wechat.view;

import app.mvp.BaseView;
import app.data.model.ClassSchedule;
import app.data.model.ClassSchedule.ClassScheduleItem;

import java.util.List;

public interface WeChatView extends BaseView {

   void showItems(List<ClassSchedule> items);

   void showContents(List<ClassScheduleItem> items);

   void notifyDataSetChanged();
}

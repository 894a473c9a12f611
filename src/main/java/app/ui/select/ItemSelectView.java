/*
 * Callbacks the select presenter uses to show entries, redraw them and deliver the choice.
 */
package app.ui.select;

import app.mvp.BaseView;
import app.data.model.CheckItem;
import app.ui.select.model.SelectedItem;

import java.util.List;

public interface ItemSelectView extends BaseView {
    void showSelection(SelectedItem item);

    void showItems(List<CheckItem> items);

    void notifyDataSetChanged();
}

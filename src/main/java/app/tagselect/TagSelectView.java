/*
 * Callbacks the tag presenter uses to show the loaded list, redraw all rows or one row, and
 * deliver the joined selection.
 */
package app.tagselect;

import app.data.model.CheckItem;
import app.mvp.BaseView;
import app.tagselect.data.TagSelectResult;

import java.util.List;

public interface TagSelectView extends BaseView {

    void showTags(List<CheckItem> tags);

    void returnResult(TagSelectResult result);

    void notifyDataSetChanged();

    void refreshItem(int position);
}

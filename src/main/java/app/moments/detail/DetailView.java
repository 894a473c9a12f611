/*
 * Callbacks the detail presenter uses to fill and redraw the main and sub category lists and to
 * hand out the chosen text.
 */
package app.moments.detail;

import app.data.model.TreeNode;
import app.home.data.TextHolder;
import app.mvp.BaseView;

import java.util.List;

public interface DetailView extends BaseView {
    void showMainItems(List<TreeNode> list);

    void showSubItems(List<TreeNode> list);

    void refreshMainList();

    void refreshSubList();

    void postText(TextHolder holder);
}

/*
 * Loads TreeNode categories, puts a checked default option at the head of each category's
 * children, and keeps the chosen main and sub positions. Each selection clears the checked flags
 * at its level, checks one node, records its index and asks the view to redraw. Choosing a main
 * item also swaps in that item's children and resets the sub choice to the default option. A reply
 * posts the chosen sub item's name, or an empty string for the default option. A list must have
 * arrived before any select or reply call, since those methods read categories.
 */
package app.moments.detail;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.data.model.TreeNode;
import app.home.data.ItemSource;
import app.home.data.TextHolder;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

import java.util.List;

public class DetailPresenter extends BasePresenter2 implements DetailActions {

    public final ItemSource dataSource;
    public final DetailView view;
    public List<TreeNode> categories;
    public int mainIndex;
    public int subIndex;

    public DetailPresenter(DetailView view, ItemSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // addAllOption runs on each emitted list before the consumer sees it, so categories and
        // every later index already include the default child at position 0.
        dataSource.loadItems().doOnNext(this::addAllOption)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<TreeNode>>(view) {
                    @Override
                    public void accept(List<TreeNode> list) throws Exception {
                        super.accept(list);
                        categories = list;
                        view.showMainItems(list);
                        // Starts with the first category's children, matching the first category
                        // that addAllOption checked; this expects at least one category.
                        view.showSubItems(list.get(0).getChildren());
                    }
                }, new ErrorConsumer(view));
    }

    //选中第一项，并在每一项的子项列表头部插入一个默认选中的子项
    private void addAllOption(List<TreeNode> list) throws Exception {
        // Example: with three categories, the first is checked and each of the three gets a new
        // checked default child inserted at index 0, shifting its other children up by one.
        if (list.size() > 0) {
            list.get(0).setChecked(true);
            for (int i = 0; i < list.size(); i++) {
                TreeNode treeNode = new TreeNode();
                treeNode.setName(((Fragment) view).getString(StringRes.default_option));
                treeNode.setChecked(true);
                list.get(i).getChildren().add(0, treeNode);
            }
        }
    }

    @Override
    public void resetMainSelection() {
        DetailPresenter.this.selectMainItem(0);
    }

    @Override
    public void selectMainItem(int position) {
        for (int i = 0; i < categories.size(); i++) {
            categories.get(i).setChecked(false);
        }
        categories.get(position).setChecked(true);
        mainIndex = position;
        view.refreshMainList();
        //显示子项
        view.showSubItems(categories.get(mainIndex).getChildren());
        //默认选中第一个子项
        for (int i = 0; i < categories.get(mainIndex).getChildren().size(); i++) {
            categories.get(mainIndex).getChildren().get(i).setChecked(false);
        }
        // Index 0 exists for every category because addAllOption inserted the default child there.
        categories.get(mainIndex).getChildren().get(0).setChecked(true);
        subIndex = 0;
        view.refreshSubList();
    }

    @Override
    public void selectSubItem(int position) {
        for (int i = 0; i < categories.get(mainIndex).getChildren().size(); i++) {
            categories.get(mainIndex).getChildren().get(i).setChecked(false);
        }
        categories.get(mainIndex).getChildren().get(position).setChecked(true);
        subIndex = position;
        view.refreshSubList();
    }

    @Override
    public void replyToSelected() {
        // Sub position 0 is the inserted default, so it sends an empty string rather than its
        // label; for example subIndex 2 sends the name of the second original child.
        String textName = subIndex == 0 ? "" : categories.get(mainIndex).getChildren().get(subIndex).getName();
        view.postText(new TextHolder(textName));
    }
}

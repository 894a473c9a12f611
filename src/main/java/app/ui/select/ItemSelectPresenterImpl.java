/*
 * Holds the selectable entries and their check flags for the select dialog. subscribe loads them,
 * checks the first one and hands the list to the view. selectPosition leaves only the tapped entry
 * checked, and confirmSelection copies the checked entry into a SelectedItem for the view.
 */
package app.ui.select;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.CheckItem;
import app.ui.select.model.ItemSource;
import app.ui.select.model.SelectedItem;

import java.util.List;

public class ItemSelectPresenterImpl extends BasePresenter2 implements ItemSelectPresenter {
    public final ItemSelectView view;
    public final ItemSource repository;
    /**
     * Null until the load succeeds; selectPosition and confirmSelection read it and throw if
     * called earlier.
     */
    public List<CheckItem> items;

    public ItemSelectPresenterImpl(ItemSelectView view, ItemSource repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        repository.loadItems().doOnNext(list -> {
            // Pre-checks the first entry so that confirming without a tap returns it; an empty
            // list is left as it is.
            if (list.size() > 0) list.get(0).setCheck(true);
        })
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<CheckItem>>() {
                    @Override
                    public void accept(List<CheckItem> checkItems) throws Exception {
                        super.accept(checkItems);
                        items = checkItems;
                        view.showItems(items);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void confirmSelection() {
        // Both stay empty when nothing is checked or the list is empty; otherwise the first
        // checked entry in list order is used.
        String key = "";
        String value = "";
        for (int i = 0; i < items.size(); i++)
            if (items.get(i).isCheck()) {
                key = items.get(i).getKey();
                value = items.get(i).getValue();
                break;
            }
        SelectedItem item = new SelectedItem(key, value);
        view.showSelection(item);
    }

    @Override
    public void selectPosition(int position) {
        // Clears every flag before setting one, so position must lie within 0 to size minus 1.
        for (int i = 0; i < items.size(); i++) items.get(i).setCheck(false);
        items.get(position).setCheck(true);
        view.notifyDataSetChanged();
    }
}

/*
 * Loads tags from a TagRepository on subscribe and keeps the returned list. Toggle and clear
 * change check flags in that list and ask the view to redraw the changed rows. submitSelection
 * joins the values of the checked items with commas and passes the result to the view.
 */
package app.tagselect;

import androidx.fragment.app.Fragment;

import app.data.model.CheckItem;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.tagselect.data.TagRepository;
import app.tagselect.data.TagSelectResult;

import g.t.a.g_2;

import java.util.List;

public class TagSelectPresenterImpl extends BasePresenter2 implements TagSelectPresenter {

    public final TagSelectView view;
    public final TagRepository repository;

    /**
     * Null until the load succeeds. submitSelection and clearSelection handle that case, while
     * toggleItem expects the list to be loaded.
     */
    public List<CheckItem> items;

    public TagSelectPresenterImpl(TagSelectView view, TagRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        repository.loadTags()
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<CheckItem>>() {
                    @Override
                    public void accept(List<CheckItem> tagList) throws Exception {
                        super.accept(tagList);
                        items = tagList;
                        view.showTags(items);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void submitSelection() {
        StringBuilder tags = new StringBuilder();
        // With a, b and c present and a and c checked, the builder holds a,c, which becomes a,c;
        // with nothing checked the result is an empty string.
        for (int i = 0; items != null && i < items.size(); i++) {
            if (items.get(i).isCheck()) {
                tags.append(items.get(i).getValue());
                tags.append(",");
            }
        }
        // drop the trailing separator
        if (tags.length() > 1) {
            tags = new StringBuilder(tags.substring(0, tags.length() - 1));
        } else {
            tags = new StringBuilder();
        }

        view.returnResult(new TagSelectResult(tags.toString()));
    }

    @Override
    public void clearSelection() {
        if (items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setCheck(false);
        }
        view.notifyDataSetChanged();
    }

    @Override
    public void toggleItem(int position) {
        // The position must fall inside the loaded list, and only that row is redrawn.
        items.get(position).setCheck(!items.get(position).isCheck());
        view.refreshItem(position);
    }
}

package app.mvp.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The parts of a paged list screen.
 */
public final class PagedList {

    private PagedList() {
    }

    /** A list adapter of one row layout; the subclass binds each item in convert(holder, item). */
    public abstract static class ItemAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

        public ItemAdapter(int layoutResId) {
            super(layoutResId);
        }
    }
}

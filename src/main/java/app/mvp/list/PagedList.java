package app.mvp.list;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The parts of a paged list screen.
 */
public final class PagedList {

    private PagedList() {
    }

    /** A list adapter of one row layout; the subclass binds each item in o(holder, item). */
    public abstract static class ItemAdapter<T> extends g.f.a.c.a.d_2<T, BaseViewHolder> {

        public ItemAdapter(int layoutResId) {
            super(layoutResId);
        }
    }
}

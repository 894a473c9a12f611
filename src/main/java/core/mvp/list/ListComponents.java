package core.mvp.list;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The parts a list screen builds on.
 */
public final class ListComponents {

    private ListComponents() {
    }

    /** A list adapter of one row layout; the subclass binds each item in o(holder, item). */
    public abstract static class Adapter<T> extends g.f.a.c.a.d_2<T, BaseViewHolder> {

        public Adapter(int layoutResId) {
            super(layoutResId);
        }
    }
}

/**
 * Stands for BRVAH 3's BaseQuickAdapter (com.chad.library.adapter.base, served): o(holder, item) is
 * convert, d0(list) is setList, Y(layout) setEmptyView, b(ids) addChildClickViewIds, h(view)
 * addHeaderView, b0 setHeaderWithEmptyEnable, i0/f0 the item and item-child click listeners, v()
 * getContext.
 */
package g.f.a.c.a;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;

public abstract class d_2<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /** A click on a row (i0) or on a view inside a row (f0), with this adapter. */
    public interface OnClick {
        void a(d_2 adapter, View view, int position);
    }

    public d_2(int layoutResId) {
        super(layoutResId);
    }

    /** convert: a subclass binds its rows here, or overrides convert itself */
    public void o(VH holder, T item) {
    }

    @Override
    protected void convert(VH holder, T item) {
        o(holder, item);
    }

    /** setList */
    public void d0(Collection<? extends T> list) {
        setList(list);
    }

    /** setEmptyView */
    public void Y(int layoutResId) {
        setEmptyView(layoutResId);
    }

    /** addChildClickViewIds */
    public void b(int... viewIds) {
        addChildClickViewIds(viewIds);
    }

    /** addHeaderView */
    public int h(View header) {
        return addHeaderView(header);
    }

    /** setHeaderWithEmptyEnable */
    public void b0(boolean enable) {
        setHeaderWithEmptyEnable(enable);
    }

    /** setOnItemClickListener */
    public void i0(OnClick listener) {
        setOnItemClickListener((adapter, view, position) -> listener.a(this, view, position));
    }

    /** setOnItemChildClickListener */
    public void f0(OnClick listener) {
        setOnItemChildClickListener((adapter, view, position) -> listener.a(this, view, position));
    }

    /** getContext */
    public Context v() {
        return getContext();
    }
}

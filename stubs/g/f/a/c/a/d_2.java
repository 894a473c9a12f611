/**
 * Stands for BaseRecyclerViewAdapterHelper 3.x's BaseQuickAdapter under its shortened name: extends
 * the real io.github.cymchad BaseQuickAdapter and hands the shortened members on to it.
 */
package g.f.a.c.a;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class d_2<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /** onItemChildClick, with the adapter under its shortened type. */
    public interface ChildClickListener {
        void onItemChildClick(d_2 adapter, View view, int position);
    }

    public d_2(int layoutResId) {
        super(layoutResId);
    }

    /** convert */
    public abstract void o(VH holder, T item);

    @Override
    protected void convert(VH holder, T item) {
        o(holder, item);
    }

    /** setNewInstance: the given list becomes the adapter's data. */
    public void d0(List<T> list) {
        setNewInstance(list);
    }

    /** removeAt */
    public void T(int position) {
        removeAt(position);
    }

    /** addChildClickViewIds */
    public void b(int... viewIds) {
        addChildClickViewIds(viewIds);
    }

    /** setOnItemChildClickListener */
    public void f0(ChildClickListener listener) {
        setOnItemChildClickListener((adapter, view, position) -> listener.onItemChildClick((d_2) adapter, view, position));
    }
}

/** Stands for BRVAH 3's BaseQuickAdapter (com.chad.library.adapter.base, served): o(holder, item) is convert, d0(list) is setList. */
package g.f.a.c.a;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;

public abstract class d_2<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    public d_2(int layoutResId) {
        super(layoutResId);
    }

    /** convert */
    public abstract void o(VH holder, T item);

    @Override
    protected void convert(VH holder, T item) {
        o(holder, item);
    }

    /** setList */
    public void d0(Collection<? extends T> list) {
        setList(list);
    }
}

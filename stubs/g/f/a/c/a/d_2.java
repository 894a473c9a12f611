/**
 * Stands for BaseRecyclerViewAdapterHelper 3.x's BaseQuickAdapter under its shortened name: extends
 * the real io.github.cymchad BaseQuickAdapter and hands the shortened members on to it.
 */
package g.f.a.c.a;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public abstract class d_2<T, VH extends BaseViewHolder> extends BaseQuickAdapter<T, VH> {

    /** onItemChildClick, with the adapter under its shortened type. */
    public interface ChildClickListener {
        void onItemChildClick(d_2 adapter, View view, int position);
    }

    /** onItemClick, with the adapter under its shortened type. */
    public interface ClickListener {
        void onItemClick(d_2 adapter, View view, int position);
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

    /** convert with payloads: a subclass that binds parts of a row overrides this */
    public void convertPayloads(VH holder, T item, List<?> payloads) {
    }

    /** convert with payloads, under its shortened name */
    public void p(VH holder, T item, List<?> payloads) {
        convertPayloads(holder, item, payloads);
    }

    @Override
    protected void convert(VH holder, T item, List<?> payloads) {
        p(holder, item, payloads);
    }

    /** setNewInstance: the given list becomes the adapter's data. */
    public void d0(List<T> list) {
        setNewInstance(list);
    }

    /** setList: the list's items become the adapter's data. */
    public void c0(java.util.Collection<? extends T> list) {
        setList(list);
    }

    /** addData: the items are added after the adapter's rows. */
    public void c(java.util.Collection<? extends T> list) {
        addData(list);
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

    /** setOnItemClickListener */
    public void i0(ClickListener listener) {
        setOnItemClickListener((adapter, view, position) -> listener.onItemClick((d_2) adapter, view, position));
    }

    /** setEmptyView */
    public void Y(int layoutResId) {
        setEmptyView(layoutResId);
    }

    /** setEmptyView */
    public void setEmptyLayout(int layoutResId) {
        setEmptyView(layoutResId);
    }

    /** hasEmptyView: the empty view shows (it is set and there are no rows) */
    public boolean isEmptyViewShowing() {
        return hasEmptyView();
    }

    /** addHeaderView */
    public int h(View header) {
        return addHeaderView(header);
    }

    /** setHeaderWithEmptyEnable */
    public void b0(boolean enable) {
        setHeaderWithEmptyEnable(enable);
    }

    /** hasFooterLayout */
    public boolean J() {
        return hasFooterLayout();
    }

    /** setFooterWithEmptyEnable */
    public void Z(boolean enable) {
        setFooterWithEmptyEnable(enable);
    }

    /** addFooterView */
    public int e(View footer) {
        return addFooterView(footer);
    }

    /** createBaseViewHolder(View): a subclass that shapes its rows' views overrides r */
    public VH r(View view) {
        return super.createBaseViewHolder(view);
    }

    @Override
    protected VH createBaseViewHolder(View view) {
        return r(view);
    }

    /** getContext */
    public Context v() {
        return getContext();
    }

    /** setDiffCallback */
    public void V(androidx.recyclerview.widget.DiffUtil.ItemCallback<T> callback) {
        setDiffCallback(callback);
    }

    /** setDiffNewData: the rows shown become the given list, compared by the diff callback */
    public void X(List<T> list) {
        setDiffNewData(list, null);
    }
}

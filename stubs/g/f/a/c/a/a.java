/**
 * Stands for BaseRecyclerViewAdapterHelper 3.x's BaseMultiItemQuickAdapter under its shortened
 * name. The app hands it to listeners typed as the shortened BaseQuickAdapter (d_2), so it extends
 * d_2 (the real BaseQuickAdapter) and keeps the real one's per-type layouts itself.
 */
package g.f.a.c.a;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.chad.library.adapter.base.listener.GridSpanSizeLookup;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class a<T extends MultiItemEntity, VH extends BaseViewHolder> extends d_2<T, VH> {

    private final SparseIntArray layouts = new SparseIntArray();

    public a() {
        super(0);
    }

    /** addItemType: the layout of rows of that type */
    public void k0(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    /** setGridSpanSizeLookup */
    public void a0(GridSpanSizeLookup lookup) {
        setGridSpanSizeLookup(lookup);
    }

    /** onCreateDefViewHolder: a row of the type's layout */
    public VH O(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType));
    }

    @Override
    protected int getDefItemViewType(int position) {
        return getData().get(position).getItemType();
    }

    @Override
    protected VH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return O(parent, viewType);
    }
}

/**
 * Stands for BaseRecyclerViewAdapterHelper 3.x's BaseDraggableModule under a shortened name:
 * extends the real one and hands the shortened members on to it.
 */
package g.f.a.c.a.l;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.dragswipe.DragAndSwipeCallback;
import com.chad.library.adapter.base.module.BaseDraggableModule;

public class a extends BaseDraggableModule {

    public a(BaseQuickAdapter<?, ?> adapter) {
        super(adapter);
    }

    /** setDragEnabled */
    public void r(boolean enabled) {
        setDragEnabled(enabled);
    }

    /** getItemTouchHelperCallback */
    public DragAndSwipeCallback b() {
        return getItemTouchHelperCallback();
    }

    /** setOnItemDragListener */
    public void s(g.f.a.c.a.j.e_2 listener) {
        setOnItemDragListener(listener);
    }
}

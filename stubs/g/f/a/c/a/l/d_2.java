/**
 * Stands for BaseRecyclerViewAdapterHelper 3.x's DraggableModule under its shortened name: an
 * adapter that implements it gets the draggable module under its shortened type (g.f.a.c.a.l.a).
 */
package g.f.a.c.a.l;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseDraggableModule;
import com.chad.library.adapter.base.module.DraggableModule;

public interface d_2 extends DraggableModule {

    @Override
    default BaseDraggableModule addDraggableModule(BaseQuickAdapter<?, ?> adapter) {
        return new a(adapter);
    }
}

/**
 * Stands for BaseRecyclerViewAdapterHelper 3.x's OnItemDragListener under its shortened name.
 */
package g.f.a.c.a.j;

import com.chad.library.adapter.base.listener.OnItemDragListener;

public interface e_2 extends OnItemDragListener {
}

/**
 * Stands for BaseRecyclerViewAdapterHelper 3.x's BaseNodeAdapter under its shortened name: extends
 * the real io.github.cymchad BaseNodeAdapter and hands the shortened members on to it.
 */
package g.f.a.c.a;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;

import java.util.List;

public abstract class b extends BaseNodeAdapter {

    public b() {
        super(null);
    }

    /** getItemType: the provider type of the node at that position */
    public abstract int p0(List<? extends BaseNode> data, int position);

    @Override
    protected int getItemType(List<? extends BaseNode> data, int position) {
        return p0(data, position);
    }

    /** addNodeProvider */
    public void s0(BaseNodeProvider provider) {
        addNodeProvider(provider);
    }

    /** addFullSpanNodeProvider */
    public void t0(BaseNodeProvider provider) {
        addFullSpanNodeProvider(provider);
    }

    /** setNewInstance: the given nodes become the adapter's data (expanded children shown) */
    public void d0(List<BaseNode> list) {
        setNewInstance(list);
    }

    /** expandOrCollapse, animated, notifying the parent */
    public void w0(int position) {
        expandOrCollapse(position, true, true, null);
    }
}

/**
 * Stands for BaseRecyclerViewAdapterHelper 3.x's BaseNodeProvider under its shortened name: extends
 * the real io.github.cymchad BaseNodeProvider and hands the shortened members on to it.
 */
package g.f.a.c.a.m;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public abstract class b extends BaseNodeProvider {

    /** getLayoutId */
    public abstract int h();

    /** getItemViewType */
    public abstract int g();

    /** convert */
    public abstract void a(BaseViewHolder helper, BaseNode data);

    /** onClick */
    public void l(BaseViewHolder helper, View view, BaseNode data, int position) {
    }

    /** getAdapter, as the shortened node adapter the provider was added to */
    public g.f.a.c.a.b t() {
        return (g.f.a.c.a.b) getAdapter();
    }

    @Override
    public int getLayoutId() {
        return h();
    }

    @Override
    public int getItemViewType() {
        return g();
    }

    @Override
    public void convert(BaseViewHolder helper, BaseNode data) {
        a(helper, data);
    }

    @Override
    public void onClick(BaseViewHolder helper, View view, BaseNode data, int position) {
        l(helper, view, data, position);
    }
}

package app.base.ui.fragment.generic;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.List;

import app.mvp.BaseFragment;
import app.mvp.list.BaseListView;
import app.mvp.list.ListPresenter;

/**
 * A screen with a pull-to-refresh list: the subclass finds refreshLayout and recyclerView, makes the
 * adapter and presenter, and calls initAdapter; pulling down refreshes, pulling up loads the next
 * page, and the presenter's pages fill the adapter.
 */
public abstract class BaseGenericFragment<T> extends BaseFragment implements BaseListView<T> {

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public BaseQuickAdapter<T, BaseViewHolder> adapter;
    public ListPresenter<T> presenter;

    /** The presenter the list asks for pages. */
    public ListPresenter<T> listPresenter() {
        return presenter;
    }

    /** Sets what the list shows while it has no rows; a subclass with an empty layout overrides it. */
    public void initEmptyView() {
    }

    public void initAdapter() {
        initEmptyView();
        recyclerView.setAdapter(adapter);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(layout -> listPresenter().refresh());
            refreshLayout.setOnLoadMoreListener(layout -> listPresenter().loadMore());
            refreshLayout.setEnableLoadMore(false);
        }
    }

    /** The list has no rows; the adapter shows its empty view, a subclass may set one here. */
    public void showEmpty() {
    }

    /** The list has no data at all; a subclass with an empty layout overrides it. */
    public void showNoData() {
    }

    @Override
    public void showList(List<T> items, boolean hasMore) {
        adapter.setList(items);
        if (items.isEmpty()) {
            showEmpty();
        }
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            refreshLayout.setEnableLoadMore(hasMore);
        }
    }

    @Override
    public void showListError() {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh(false);
            refreshLayout.finishLoadMore(false);
        }
    }

    @Override
    public void notifyItemChanged(int position, Object payload) {
        adapter.notifyItemChanged(position + adapter.getHeaderLayoutCount(), payload);
    }

    @Override
    public void removeItem(T item) {
        adapter.remove(item);
    }
}

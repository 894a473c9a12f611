/*
 * Shows one project's dynamics of one type as a list of date and content rows. newInstance stores
 * the project id and type in the fragment's arguments. onCreateView reads them back, builds the
 * list around a DynamicAdapter and starts a single request under the signed-in account. The rows
 * of the answer become the adapter's data, and nothing pages or refreshes, so the list shows only
 * that one answer.
 */
package project.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.HouseDetail2;
import app.data.model.PagedResult;
import app.dialog.ui.BaseDialogFragment;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.net.convert.ApiResponseTransformer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * One page of the project's tabs (ProjectTabsFragment): the project's dynamics of one type, newest
 * page first.
 */
public class ProjectDetailFragment extends BaseDialogFragment {

    /**
     * Both arguments are needed. onCreateView reads them from getArguments(), which is null for an
     * instance not made here, so that path would throw.
     */
    public static ProjectDetailFragment newInstance(String projectId, String type) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putString("type", type);
        ProjectDetailFragment fragment = new ProjectDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is cast straight to RecyclerView, so the layout's root view must be
        // one.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(LayoutRes.fragment_project_dynamics, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        DynamicAdapter adapter = new DynamicAdapter();
        recyclerView.setAdapter(adapter);
        // The request is keyed by the account's getId() value, read again each time the view is
        // created.
        String userId = AccountRouter.getService().getAccount().getId();
        // The fixed arguments 1 and 20 are the only ones ever sent, so a re-created view repeats
        // the same request.
        ApiHolder.INSTANCE.getApi()
                .getProjectHousesDynamics(userId, getArguments().getString("projectId"), getArguments().getString("type"), 1, 20)
                .map(new ApiResponseTransformer<>())
                .compose(new LoadingTransformer<>(this))
                .as(g.t.a.g_2.a(this))
                .b(new ResponseConsumer<PagedResult<HouseDetail2.HouseDynamic>>(this) {
                    @Override
                    public void accept(PagedResult<HouseDetail2.HouseDynamic> page) throws Exception {
                        super.accept(page);
                        // The page's rows become the adapter's whole data set, and the list stays
                        // empty until then.
                        adapter.setNewInstance(page.getRows());
                    }
                }, new ErrorConsumer(this));
        return recyclerView;
    }

    /**
     * Binds each dynamic to the item layout as plain text, its creation date and its content, in
     * the order the page gave them.
     */
    public static class DynamicAdapter extends BaseQuickAdapter<HouseDetail2.HouseDynamic, BaseViewHolder> {

        public DynamicAdapter() {
            super(LayoutRes.item_project_dynamic);
        }

        @Override
        public void convert(BaseViewHolder holder, HouseDetail2.HouseDynamic item) {
            holder.setText(IdRes.dynamic_date, item.getCreateDate());
            holder.setText(IdRes.dynamic_content, item.getContent());
        }
    }
}

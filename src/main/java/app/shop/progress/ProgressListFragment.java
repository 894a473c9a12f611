/*
 * Shows one paged list of progress records in a dialog-hosting fragment, with rows drawn by
 * CustomerProgressAdapter. The newInstance arguments are passed to ProgressPresenterImpl, which
 * loads pages and reports back through the ProgressView methods. Tapping a row remembers its index
 * and opens the progress detail route. A later Position event on the EventBus removes that row.
 * The fragment stays registered on the EventBus from onCreateView until onDestroyView.
 */
package app.shop.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.dialog.ui.BaseDialogHost;
import com.app.feature.main.R;
import app.data.model.VisitRecord;
import app.customer.progress.CustomerProgressAdapter;
import app.loan.progress.data.Position;
import app.project.remote.ProjectSourceImpl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgressListFragment extends BaseDialogHost<VisitRecord> implements ProgressView {

    /**
     * Index of the last tapped row, or -1 when none is pending; onEvent reads it and resets it to
     * -1 after removing that row.
     */
    public int clickedPosition = -1;

    private void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        clickedPosition = position;
        // Opens the detail screen with the row's preparation id as progressId; lists built with
        // type 2 also send isShowButton as false.
        DefaultUriRequest req = new PostcardRequest(this, "/start_customer_progress");
        req.putExtra("progressId", adapter.getData().get(position).getPreparationId());
        if (getArguments().getInt("type") == 2) {
            req.putExtra("isShowButton", false);
        }
        Router.startUri(req);
    }

    /**
     * @param position 所在类型的索引
     * @param identity 所在的类型名，可用此字段判断是审核还是起草
     */
    public static ProgressListFragment newInstance(int position, String identity, int type, boolean isClick, String tag, String start, String end, String projectId) {
        // The isClick flag is stored under isInputData, and onCreateView applies tag, start, end
        // and projectId only when it is true.
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("identity", identity);
        args.putInt("type", type);
        args.putBoolean("isInputData", isClick);
        args.putString("tag", tag);
        args.putString("start", start);
        args.putString("end", end);
        args.putString("projectId", projectId);
        ProgressListFragment fragment = new ProgressListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showNoData() {
        // Runs the base no-data handling first and then sets the empty layout, while showEmpty
        // below only sets the layout.
        super.showNoData();
        adapter.setEmptyView(R.layout.layout_empty);
    }

    @Override
    public void showEmpty() {
        adapter.setEmptyView(R.layout.layout_empty);
    }

    public ProgressPresenter getPresenter() {
        return (ProgressPresenter) presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress_list, container, false);
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its view exists.
        EventBus.getDefault().register(this);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        recyclerView = view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter and its click listener exist before the presenter, because subscribe below
        // starts a load right away.
        adapter = new CustomerProgressAdapter();
        adapter.setOnItemClickListener((quickAdapter, itemView, position) -> ProgressListFragment.this.onItemClick(quickAdapter, itemView, position));
        initAdapter();
        presenter = new ProgressPresenterImpl(this, new ProjectSourceImpl());
        // The filter and search criteria must be set before subscribe, because
        // ProgressPresenterImpl.subscribe calls refresh at once and the first request reads them.
        getPresenter().setFilter(getArguments().getInt("position"), getArguments().getString("identity"), getArguments().getInt("type"));
        if (getArguments().getBoolean("isInputData")) {
            getPresenter().setSearchCriteria(getArguments().getString("tag"), getArguments().getString("start"), getArguments().getString("end"), getArguments().getString("projectId"));
        }
        presenter.subscribe();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the presenter subscription and the EventBus registration made in onCreateView.
        presenter.unsubscribe();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Position position) {
        // Removes the row last tapped in this fragment and falls back to the empty layout once no
        // rows remain.
        if (clickedPosition < 0 || clickedPosition >= adapter.getData().size()) {
            return;
        }
        adapter.remove(clickedPosition);
        clickedPosition = -1;
        if(adapter.getData().size() == 0){
            showEmpty();
        }
    }
}

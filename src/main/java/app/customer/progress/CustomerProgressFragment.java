/*
 * Hosts a paged list of visit records for one progress type. It builds the query from fragment
 * arguments plus the parent list's search text and hands it to a presenter that loads the pages. A
 * tap on a row's phone toggle flips the record's selected flag, reports it to the presenter and
 * rebinds the row; a tap elsewhere opens the record's progress screen. Event bus messages rerun
 * the search or refresh the list, and both the subscription and the presenter last from view
 * creation until onDestroyView.
 */
package app.customer.progress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.IdRes;
import app.LayoutRes;
import app.data.model.VisitRecord;
import app.customer.list.CustomerListFragment;
import app.commission.model.TextPayload;
import app.loan.progress.data.Position;
import app.data.api.ApiSourceImpl;
import app.dialog.ui.BaseDialogHost;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

public class CustomerProgressFragment extends BaseDialogHost<VisitRecord> implements
        CustomerProgressView {

    @Override
    public void showEmpty() {
        adapter.setEmptyView(LayoutRes.layout_empty);
    }

    /**
     * Passes empty strings rather than nulls, so setQuery stores an empty tag, empty dates and an
     * empty project id in the request parameters.
     */
    public static CustomerProgressFragment newInstance(int type) {
        return newInstanceWithParams(type, "", "", "", "");
    }

    public static CustomerProgressFragment newInstanceWithParams(int type, String btn, String
            startDate, String endDate, String projectId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("dateType", btn);
        args.putString("dateStart", startDate);
        args.putString("dateEnd", endDate);
        args.putString("id", projectId);
        CustomerProgressFragment fragment = new CustomerProgressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View layout = inflater.inflate(LayoutRes.fragment_customer_progress, container, false);
        refreshLayout = layout.findViewById(IdRes.refresh_layout);
        recyclerView = layout.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new CustomerProgressAdapter();
        initAdapter();
        adapter.addChildClickViewIds(IdRes.phone_toggle);
        adapter.setOnItemChildClickListener((adapter, view, position) -> onCheckClick(adapter, view, position));
        adapter.setOnItemClickListener((adapter, view, position) -> openProgress(adapter, view, position));
        presenter = new CustomerProgressPresenterImpl(this, new ApiSourceImpl());
        String customerName = "";
        // When embedded in a customer list screen, the current search text seeds the query;
        // otherwise the name is empty.
        if (getParentFragment() instanceof CustomerListFragment) {
            customerName = ((CustomerListFragment) getParentFragment()).getSearchText();
        }
        getPresenter().setQuery(getArguments().getInt("type"), getArguments().getString
                ("dateType"), getArguments().getString("dateStart"), getArguments().getString("dateEnd"), customerName, getArguments().getString("id"));
        presenter.start();
        return layout;
    }

    /**
     * Sticky, so the latest search text posted before this fragment registered is also delivered
     * on registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCustomerListSearchEvent(TextPayload event) {
        getPresenter().search(event.getText());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
        EventBus.getDefault().unregister(this);
    }

    public CustomerProgressPresenter getPresenter() {
        return (CustomerProgressPresenter) presenter;
    }

    /**
     * The flag is flipped before the presenter call because toggleChecked only sends its request
     * when the record is now selected. notifyItemChanged then rebinds the row so convert shows the
     * full number and the shown icon.
     */
    private void onCheckClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == IdRes.phone_toggle) {
            this.adapter.getData().get(position).setSelected(!this.adapter.getData().get(position)
                    .isSelected());
            getPresenter().toggleChecked(this.adapter.getData().get(position));
            this.adapter.notifyItemChanged(position);
        }
    }

    private void openProgress(BaseQuickAdapter adapter, View view, int position) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_customer_progress");
        // The progress screen receives the record's preparation id under the key progressId.
        builder.putExtra("progressId", this.adapter.getData().get(position).getPreparationId());
        Router.startUri(builder);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Position payload) {
        presenter.refresh();
    }

}

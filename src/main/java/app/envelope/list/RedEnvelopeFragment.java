/*
 * Shows a list of red envelopes with summary statistics, using RedEnvelopePresenter for loading
 * and RedEnvelopeAdapter for rows. onCreateView binds the five statistic TextViews, the refresh
 * layout and the recycler view, and sets up the adapter and its child clicks. It then creates and
 * starts the presenter, which calls back into showStatistics, openRule and the list view methods.
 * Row buttons navigate by route path through the router, passing the row's ids as extras. The
 * presenter is destroyed with the view in onDestroyView.
 */
package app.envelope.list;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.R;
import app.mvp.list.PagedList;
import app.data.model.RedbagProject;
import app.data.model.ShareStatsResponse;
import app.dialog.ui.BaseDialogHost;
import app.city.remote.CityDataSourceImpl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sankuai.waimai.router.Router;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

public class RedEnvelopeFragment extends BaseDialogHost<RedbagProject> implements RedEnvelopeView {

    public TextView totalView;
    public TextView averageView;
    public TextView rateView;
    public TextView amountView;
    public TextView countView;

    private void onBackClick(View view) {
        getActivity().finish();
    }

    /**
     * Both buttons read the row at the clicked position from the adapter data. The operation
     * button navigates only when state is "0", "1" or "2"; any other state ignores the tap.
     * getState decides whether the tap counts, while the button's look in convert comes from
     * getRedbagProgress.
     */
    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        if (view.getId() == R.id.item_operation) {
            String state = adapter.getData().get(position).getState();

            if ("0".equals(state) || "1".equals(state) || "2".equals(state)) {
                DefaultUriRequest request = new PostcardRequest(this, "/start_red_envelope_share");
                request.putExtra("redEnvelopeId", adapter.getData().get(position).getRedbagId());
                // Type "1" rows, which convert titles with the webshop name, send an empty
                // projectId. Rows of other types send their own project id.
                request.putExtra("projectId", "1".equals(adapter.getData().get(position).getType()) ? "" :
                        adapter.getData().get(position).getProjectId());
                request.putExtra("webshopId", adapter.getData().get(position).getWebshopId());
                request.putExtra("projectName", adapter.getData().get(position).getProjectName());
                Router.startUri(request);
            }
        } else if (view.getId() == R.id.item_details) {
            // Details open for every row, whatever its state.
            DefaultUriRequest request = new PostcardRequest(this, "/start_red_record_details");
            request.putExtra("id", adapter.getData().get(position).getRedbagId());
            Router.startUri(request);
        }
    }

    public static RedEnvelopeFragment newInstance() {
        Bundle args = new Bundle();
        RedEnvelopeFragment fragment = new RedEnvelopeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openRule() {
        // Called when a loaded page has no rows. It only sets the empty-state layout on the
        // adapter.
        adapter.setEmptyView(R.layout.item_provide_red_empty);
    }

    @Override
    public void showStatistics(ShareStatsResponse.ShareStats data) {
        // Only the exact string "0.0" is rewritten to "0.00". Any other value, such as "12.5", is
        // shown as received.
        totalView.setText("0.0".equals(data.getTotalProvideAmount()) ? "0.00" : data.getTotalProvideAmount());
        averageView.setText("0.0".equals(data.getTotalConvertedAmount()) ? "0.00" : data.getTotalConvertedAmount());
        // The share, visitor and new-customer counts go to rateView, amountView and countView
        // without formatting.
        rateView.setText(data.getShareNum());
        amountView.setText(data.getVisitorNum());
        countView.setText(data.getNewCusNum());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_money_provide_red, container, false);
        view.findViewById(R.id.item_back).setOnClickListener(v -> onBackClick(v));

        totalView = view.findViewById(R.id.total_provide_money);
        averageView = view.findViewById(R.id.total_money);
        rateView = view.findViewById(R.id.red_open_rate);
        amountView = view.findViewById(R.id.total_visitor);
        countView = view.findViewById(R.id.new_custom);

        // The views and the adapter are assigned to base-class fields before the presenter starts,
        // because its callbacks write into the statistic TextViews and the adapter.
        refreshLayout = view.findViewById(R.id.refresh_layout);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new RedEnvelopeAdapter();
        initAdapter();

        // Only item_operation and item_details report child clicks, and onItemChildClick tells
        // them apart by view id.
        adapter.addChildClickViewIds(R.id.item_operation, R.id.item_details);
        adapter.setOnItemChildClickListener((quickAdapter, v, p) -> onItemChildClick(quickAdapter, v, p));

        // Each time the view is created, a new presenter with a new CityDataSourceImpl is built
        // and started here.
        presenter = new RedEnvelopePresenter(this, new CityDataSourceImpl());
        presenter.onStart();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter that was created in onCreateView, so a recreated view never shares
        // it.
        presenter.onDestroy();
    }

    public static class RedEnvelopeAdapter extends PagedList.ItemAdapter<RedbagProject> {

        public RedEnvelopeAdapter() {
            super(R.layout.item_provide_red);
        }

        @Override
        public void convert(BaseViewHolder helper, RedbagProject item) {
            TextView operationText = helper.findView(R.id.item_operation);
            TextView infoText = helper.findView(R.id.project_title);
            TextView amountText = helper.findView(R.id.project_details);
            TextView dateText = helper.findView(R.id.distribution_time);

            int stateRes;
            // Type "1" shows the webshop name with the webshop state icon. Every other type shows
            // the project name with the commission icon. The icon sits at the end of the title.
            if ("1".equals(item.getType())) {
                infoText.setText(item.getWebshopName());
                stateRes = R.drawable.webshop_red_state;
            } else {
                infoText.setText(item.getProjectName());
                stateRes = R.drawable.commission_red_state;
            }
            infoText.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                    stateRes, 0);

            // The format string receives the converted count, quantity, converted amount and
            // quantity amount, in that order.
            amountText.setText(String.format(getContext().getString(R.string.converted_receive_money),
                    item.getConverted(), item.getQuantity(), item.getConvertedAmount(),
                    item.getQuantityAmount()));
            dateText.setText(item.getStartDate());

            String redPacketSatus = item.getRedbagProgress();

            // Progress "3" and "4" show a grey, flat expired label; every other value shows a red
            // share button. Each branch sets text, color, background and padding, so a recycled
            // row never keeps the other branch's styling.
            switch (redPacketSatus) {
                case "3":
                case "4":
                    operationText.setText(getContext().getString(R.string.out_of_date_state));
                    operationText.setTextColor(Color.parseColor("#999999"));
                    operationText.setBackgroundResource(0);
                    operationText.setPadding(0, 0, 0, 0);
                    break;
                default:
                    operationText.setText(getContext().getString(R.string.red_envelope_share));
                    operationText.setTextColor(Color.parseColor("#F95742"));
                    operationText.setBackgroundResource(R.drawable.bg_red_state);
                    // setPadding takes pixels: 45 left and right, 21 top and bottom.
                    operationText.setPadding(45, 21, 45, 21);
            }
        }
    }
}

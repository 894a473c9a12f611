/*
 * Lists issued red envelopes in a refreshable, paged list, with three summary totals in header
 * texts above it. onCreateView fills the list fields inherited from BaseDialogHost and then
 * creates a RedEnvelopePresenter over a RedEnvelopeRepositoryImpl. The presenter calls showDetail
 * with the totals and feeds pages of RedBagInfo to the adapter through the base list view. Each
 * row's share button opens the share route for that envelope.
 */
package app.redenvelope;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.R;
import app.data.model.RedBagInfo;
import app.dialog.ui.BaseDialogHost;
import app.mvp.list.PagedList;
import app.redenvelope.data.RedEnvelopeRepositoryImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import router.request.PostcardRequest;

/**
 * 红包列表界面
 */
public class RedEnvelopeFragment extends BaseDialogHost<RedBagInfo> implements RedEnvelopeView {

    /**
     * Header texts filled by showDetail; their ids name converted amount, name and blessing,
     * whatever values the presenter actually passes.
     */
    public TextView amountView;
    public TextView nameView;
    public TextView messageView;

    public static RedEnvelopeFragment newInstance() {
        Bundle args = new Bundle();
        RedEnvelopeFragment fragment = new RedEnvelopeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onBackClicked(View v) {
        getActivity().finish();
    }

    /**
     * The share button is the only registered child click id, so every child click here is a
     * share. The row is read from the inherited adapter field at the clicked position.
     */
    private void onShareItemClicked(BaseQuickAdapter adapter, View v, int position) {
        DefaultUriRequest postcardRequest = new PostcardRequest(RedEnvelopeFragment.this, "/start_red_envelope_share");
        postcardRequest.putExtra("redEnvelopeId", this.adapter.getData().get(position).getRedbagId());
        postcardRequest.putExtra("projectId", this.adapter.getData().get(position).getProjectId());
        // From this screen webshopId is always sent as an empty string.
        postcardRequest.putExtra("webshopId", "");
        Router.startUri(postcardRequest);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_red_envelope, container, false);

        root.findViewById(R.id.image_back).setOnClickListener(this::onBackClicked);

        amountView = root.findViewById(R.id.text_redpacket_converted_amount);
        nameView = root.findViewById(R.id.text_redpacket_name);
        messageView = root.findViewById(R.id.text_redpacket_blessing);

        // refreshLayout, recyclerView, adapter and presenter are not declared here; they are
        // inherited from BaseDialogHost and assigned in this method.
        refreshLayout = root.findViewById(R.id.refresh_layout);

        recyclerView = root.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RedEnvelopeAdapter();
        // The child click id and its listener are set before initAdapter() runs on the finished
        // adapter.
        adapter.addChildClickViewIds(R.id.button_share);
        adapter.setOnItemChildClickListener(this::onShareItemClicked);
        initAdapter();

        presenter = new RedEnvelopePresenter(this, new RedEnvelopeRepositoryImpl());
        presenter.start();

        return root;
    }

    @Override
    public void initEmptyView() {
        // Shown by the adapter when the list has no rows.
        adapter.setEmptyView(R.layout.view_empty_data_v2);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    @Override
    public void showDetail(String amountTotal, String personNumber, String amountUsed) {
        // The presenter passes total converted amount, total customers and total provided amount
        // in that order, so they land in the converted-amount, name and blessing texts in turn.
        amountView.setText(amountTotal);
        nameView.setText(personNumber);
        messageView.setText(amountUsed);
    }

    public static class RedEnvelopeAdapter extends PagedList.ItemAdapter<RedBagInfo> {
        public RedEnvelopeAdapter() {
            super(R.layout.item_red_envelope);
        }

        @Override
        public void convert(BaseViewHolder holder, RedBagInfo item) {
            // A non-empty projectId marks a brand envelope. It picks the brand icon and shows the
            // brand labels below. A null or empty projectId picks the normal icon and hides those
            // labels.
            String projectId = item.getProjectId();
            // 根据是否有projectId区分红包图标
            if (!TextUtils.isEmpty(projectId)) {
                holder.setImageResource(R.id.image_red_envelope, R.drawable.ic_red_envelope_brand);
            } else {
                holder.setImageResource(R.id.image_red_envelope, R.drawable.ic_red_envelope_normal);
            }
            // The used-count string is formatted with four values in this order: converted,
            // quantity, converted amount, quantity amount.
            holder.setText(R.id.text_count, String.format(getContext().getString(R.string.s_used_count), item.getConverted(), item.getQuantity(), item.getConvertedAmount(), item.getQuantityAmount()));
            // Start date and end date go on separate lines.
            holder.setText(R.id.text_time, String.format("%s\n%s", item.getStartDate(), item.getEndDate()));

            // When invalidState is 0, the result depends on state. "0" or "1" gives an enabled
            // share button, "2" or "3" a disabled expired one, and any other state a disabled
            // spent-out one. When invalidState is 1, the button is always disabled as spent out.
            // For example, invalidState 0 with state "3" shows expired and cannot be tapped. Any
            // other invalidState leaves the button text and enabled flag as the recycled holder
            // last had them.
            switch (item.getInvalidState()) {
                case 0:
                    if ("0".equals(item.getState()) || "1".equals(item.getState())) {
                        holder.setText(R.id.button_share, R.string.immediately_share);
                        holder.setEnabled(R.id.button_share, true);
                    } else if ("2".equals(item.getState()) || "3".equals(item.getState())) {
                        holder.setText(R.id.button_share, R.string.expired);
                        holder.setEnabled(R.id.button_share, false);
                    } else {
                        holder.setText(R.id.button_share, R.string.spent_out);
                        holder.setEnabled(R.id.button_share, false);
                    }
                    break;
                case 1:
                    holder.setText(R.id.button_share, R.string.spent_out);
                    holder.setEnabled(R.id.button_share, false);
                    break;
            }

            // Passing true to setGone hides both brand labels when projectId is empty, matching
            // the normal icon chosen above.
            holder.setGone(R.id.text_brand, TextUtils.isEmpty(projectId));
            holder.setGone(R.id.text_brand_name, TextUtils.isEmpty(projectId));
            holder.setText(R.id.text_brand_name, item.getProjectName());
        }

    }
}

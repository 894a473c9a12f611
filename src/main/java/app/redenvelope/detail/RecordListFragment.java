/*
 * Shows a pull-to-refresh list of assist records for one red envelope id, and lets each row open
 * card details by phone or open a chat session. newInstance stores the id in the arguments.
 * onCreateView builds the title bar, list and adapter, then creates a RecordListPresenter with a
 * RecordRepository, hands it the id and starts it. The fragment serves as the presenter's view,
 * and the presenter is destroyed in onDestroyView. refreshLayout, recyclerView, adapter and
 * presenter are inherited fields that are assigned here.
 */
package app.redenvelope.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.data.model.AssistListResult;
import app.dialog.ui.BaseDialogHost;
import app.launcher.CardDetailLauncher;
import app.mvp.list.PagedList;
import app.redenvelope.detail.data.RecordRepository;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class RecordListFragment extends BaseDialogHost<AssistListResult.AssistRecord>
        implements RecordListBaseView {

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    /**
     * Row buttons are told apart by view id. position indexes the adapter's current data, so the
     * record read is the one bound at click time. The phone button passes the record's phone to
     * CardDetailLauncher, and the message button opens a peer-to-peer session keyed by customer id
     * and titled with the assist name.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == IdRes.btn_phone) {
            CardDetailLauncher.launch(getContext(),
                    ((AssistListResult.AssistRecord) adapter.getData().get(position)).getPhone());
        } else if (view.getId() == IdRes.btn_message) {
            NimUIKit.startSendMessage("");
            NimUIKit.startP2PSession(getContext(),
                    ((AssistListResult.AssistRecord) adapter.getData().get(position)).getCustomerId(),
                    ((AssistListResult.AssistRecord) adapter.getData().get(position)).getAssistName());
        }
    }

    /**
     * Passing true to loadMoreEnd ends paging in BaseQuickAdapter's load-more module and hides its
     * end-of-list footer.
     */
    public void finishLoadMore() {
        adapter.getLoadMoreModule().loadMoreEnd(true);
    }

    /**
     * The presenter field has a general type; this cast holds only because onCreateView assigns a
     * RecordListPresenter, which implements RecordListView.
     */
    public RecordListView getPresenter() {
        return (RecordListView) presenter;
    }

    @Override
    public void showEmpty() {
        // The empty state is shown inside the adapter, using the shared empty layout, rather than
        // in a separate view.
        adapter.setEmptyView(LayoutRes.layout_empty);
    }

    /**
     * The id is stored under the key redEnvelopeId, which onCreateView reads back, so the two
     * strings must stay equal.
     */
    public static RecordListFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString("redEnvelopeId", id);
        RecordListFragment fragment = new RecordListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_assist_record_list, container, false);

        View title = view.findViewById(IdRes.title_bar);
        title.findViewById(IdRes.btn_back).setOnClickListener(this::onBackClicked);
        TextView titleView = (TextView) title.findViewById(IdRes.tv_title);
        titleView.setText(StringRes.record_list_title);

        refreshLayout = (SmartRefreshLayout) view.findViewById(IdRes.refresh_layout);

        recyclerView = (RecyclerView) view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new RecordAdapter();
        // Only views listed here raise onItemChildClick, so a new row button needs its id added
        // both here and in onItemChildClick.
        adapter.addChildClickViewIds(IdRes.btn_phone, IdRes.btn_message);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        initAdapter();

        // The id is set before start because start immediately calls refresh, and loadData queries
        // with whatever id is stored at that moment.
        presenter = new RecordListPresenter(this, new RecordRepository());
        getPresenter().setRedEnvelopeId(getArguments().getString("redEnvelopeId"));
        presenter.start();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is destroyed together with the view it drives, and the next onCreateView
        // creates a new one.
        presenter.destroy();
    }

    /**
     * Binds one assist record per row, using the item_assist_record layout.
     */
    public static class RecordAdapter extends PagedList.ItemAdapter<AssistListResult.AssistRecord> {

        public RecordAdapter() {
            super(LayoutRes.item_assist_record);
        }

        /**
         * String.format fills each format resource's placeholder with the phone or the creation
         * date, so a format with no placeholder would show no value. The avatar is loaded from the
         * customer image URI.
         */
        @Override
        public void convert(BaseViewHolder helper, AssistListResult.AssistRecord item) {
            ((SimpleDraweeView) helper.findView(IdRes.iv_avatar))
                    .setImageURI(item.getCustomerImg());
            helper.setText(IdRes.tv_name, item.getAssistName());
            helper.setText(IdRes.tv_phone, String.format(getContext().getString(StringRes.record_phone_format),
                    item.getPhone()));
            helper.setText(IdRes.tv_date, String.format(getContext().getString(StringRes.record_date_format),
                    item.getCreateDate()));
        }

    }

}

/*
 * Dialog that lists choosable entries and hands the confirmed one back by posting it on the
 * default EventBus. onCreateView sets up the list and the confirm button, then creates and
 * subscribes ItemSelectPresenterImpl. The presenter loads the entries and calls showItems. A row
 * tap goes to selectPosition, which ends in notifyDataSetChanged, and confirm goes to
 * confirmSelection, which ends in showSelection.
 */
package app.ui.select;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.IdRes;
import app.LayoutRes;
import app.data.model.CheckItem;
import app.dialog.ui.BaseDialogFragment;
import app.ui.select.model.ItemSourceImpl;
import app.ui.select.model.SelectedItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ItemSelectFragment extends BaseDialogFragment implements ItemSelectView {
    public ItemAdapter adapter;

    public ItemSelectPresenter presenter;

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.selectPosition(position);
    }

    private void onConfirmClick(View view) {
        presenter.confirmSelection();
    }

    /**
     * Takes no arguments, but sets an empty bundle so that getArguments is non-null.
     */
    public static ItemSelectFragment newInstance() {
        Bundle arguments = new Bundle();
        ItemSelectFragment fragment = new ItemSelectFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void showItems(List<CheckItem> items) {
        adapter.setNewInstance(items);
    }

    @Override
    public void showSelection(SelectedItem item) {
        // The result goes to EventBus.getDefault().post(item). This class has no other result path, so the receiver
        // must be registered there.
        EventBus.getDefault().post(item);
    }

    @Override
    public void notifyDataSetChanged() {
        // Redraws every row, because selectPosition may clear one check and set another anywhere
        // in the list.
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_item_select, container, false);
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ItemAdapter();
        // A tap passes on only the position; the presenter owns the check state.
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            onItemClick(adapter1, view, position);
        });
        recyclerView.setAdapter(adapter);
        rootView.findViewById(IdRes.tv_confirm).setOnClickListener(v -> {
            onConfirmClick(v);
        });
        // Created after the adapter exists, because the load started by subscribe ends in
        // showItems, which writes to the adapter.
        presenter = new ItemSelectPresenterImpl(this, new ItemSourceImpl());
        presenter.subscribe();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the presenter subscription begun in onCreateView.
        presenter.unsubscribe();
    }

    public static class ItemAdapter extends BaseQuickAdapter<CheckItem, BaseViewHolder> {

        public ItemAdapter() {
            super(LayoutRes.item_select);
        }

        @Override
        public void convert(BaseViewHolder helper, CheckItem item) {
            TextView titleView = (TextView) helper.findView(IdRes.tv_title);
            titleView.setText(item.getKey());
            // The row's selected state mirrors the item's check flag, which is how the chosen
            // entry is marked.
            titleView.setSelected(item.isCheck());
        }
    }
}

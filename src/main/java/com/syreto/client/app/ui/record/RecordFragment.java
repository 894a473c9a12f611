/*
 * Shows a pageable list of visit records filtered by status, date range and broker or store.
 * newInstance packs the filters into arguments. onCreateView builds the list, creates a
 * RecordPresenterImpl, hands it the filters through loadRecords and only then starts it. Tapping a
 * row's phone toggle flips its selection, asks the presenter to act on the new state, and redraws
 * that row. The presenter is destroyed with the view.
 */
package com.syreto.client.app.ui.record;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.IdRes;
import app.LayoutRes;
import app.customer.progress.CustomerProgressAdapter;
import app.data.model.VisitRecord;
import app.dialog.ui.BaseDialogHost;
import app.home.remote.RemoteSourceImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class RecordFragment extends BaseDialogHost<VisitRecord> implements RecordView {
    /**
     * 点击
     */
    private void onItemClicked(BaseQuickAdapter baseAdapter, View view, int i) {
        // Only clicks on the phone toggle are handled; it is the one child id registered in
        // onCreateView.
        if (view.getId() == IdRes.phone_toggle) {
            // The flag is flipped before toggleItem because the presenter returns early unless the
            // record is now selected, so a request is sent only when toggling on.
            adapter.getData().get(i).setSelected(!adapter.getData().get(i).isSelected());
            getPresenter().toggleItem(adapter.getData().get(i));
            adapter.notifyItemChanged(i);
        }
    }

    /**
     * 实例化
     */
    public static RecordFragment newInstance(int type, String dateType, String startDate, String endDate, String indentity, String id) {
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putString("dateType", dateType);
        arguments.putString("dateStart", startDate);
        arguments.putString("dateEnd", endDate);
        // The key is spelled indentity, and onCreateView reads it back under the same spelling.
        arguments.putString("indentity", indentity);
        arguments.putString("id", id);
        RecordFragment fragment = new RecordFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * 返回当前逻辑层
     */
    public RecordPresenter getPresenter() {
        // The base field holds the RecordPresenterImpl set in onCreateView; calling this earlier
        // casts null and returns null.
        return (RecordPresenter) presenter;
    }

    @Override
    public void showEmpty() {
        adapter.setEmptyView(LayoutRes.emptyView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentRecord, container, false);
        refreshLayout = view.findViewById(IdRes.refreshLayout);
        recyclerView = view.findViewById(IdRes.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new CustomerProgressAdapter();
        initAdapter();
        adapter.addChildClickViewIds(IdRes.phone_toggle);
        adapter.setOnItemChildClickListener(this::onItemClicked);
        presenter = new RecordPresenterImpl(this, new RemoteSourceImpl());
        //傳參
        getPresenter().loadRecords(getArguments().getInt("type"), getArguments().getString("dateType"), getArguments().getString("dateStart")
                , getArguments().getString("dateEnd"), getArguments().getString("indentity"), getArguments().getString("id"));
        presenter.start();
        //返回
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

}

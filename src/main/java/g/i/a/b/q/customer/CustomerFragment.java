/*
 * Shows a searchable, paged list of agents inside the base list host, with a total count. Each row
 * can start a call, open a chat session or open the broker details screen. The "nationalLogo"
 * argument is read in several places: "1" picks the project search hint and a non-detailed
 * adapter, and the value is also handed to the presenter as a request parameter before it starts.
 * Every text change in the search field goes to CustomerPresenter, which refreshes the list. Any
 * ProjectApiUtil event on the main thread closes the activity.
 */
package g.i.a.b.q.customer;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nim.uikit.api.NimUIKit;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import app.dialog.ui.BaseDialogHost;
import g.app.module.business.R;
import app.launcher.CardDetailLauncher;
import app.data.model.Agent;
import app.project.api.ProjectApiUtil;
import g.i.a.b.q.customer.data.CustomerDataSourceImpl;
import app.project.adapter.ProjectSummaryAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

public class CustomerFragment extends BaseDialogHost<Agent> implements CustomerView {

    public EditText searchEdit;
    public TextView countView;

    /**
     * The argument is read back through getArguments wherever it is used, so it must be set here
     * before onCreateView runs.
     */
    public static CustomerFragment newInstance(String nationalLogo) {
        Bundle bundle = new Bundle();
        bundle.putString("nationalLogo", nationalLogo);
        CustomerFragment fragment = new CustomerFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showTotal(int total) {
        countView.setVisibility(View.VISIBLE);
        // Fills the resource format's placeholder with the total, e.g. 12.
        countView.setText(String.format(getString(R.string.search_agent_count), total));
    }

    /**
     * The cast holds only after onCreateView has assigned a CustomerPresenter.
     */
    public CustomerPresenter getPresenter() {
        return (CustomerPresenter) presenter;
    }

    @Override
    public void showListError() {
        // A load error also installs the empty view, so in the list area a failure looks the same
        // as an empty result.
        super.showListError();
        showEmpty();
    }

    @Override
    public void showEmpty() {
        adapter.setEmptyView(R.layout.view_empty);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_list_wrap, container, false);
        // Paired with unregister in onDestroyView.
        EventBus.getDefault().register(this);

        view.findViewById(R.id.back_btn).setOnClickListener(this::onBackClick);
        searchEdit = view.findViewById(R.id.search_edit);
        searchEdit.setHint(getString("1".equals(getArguments().getString("nationalLogo")) ? R.string.project_input_search_hint : R.string.search_agent_keyword_hint));
        searchEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every keystroke and reads the whole field text, so each change starts a
                // new search refresh.
                getPresenter().onSearchChanged(searchEdit.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        countView = view.findViewById(R.id.count);

        refreshLayout = view.findViewById(R.id.refresh_layout);

        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new ProjectSummaryAdapter();
        ((ProjectSummaryAdapter) adapter).setDetailed("1".equals(getArguments().getString("nationalLogo")) ? false : true);
        initAdapter();
        adapter.addChildClickViewIds(R.id.call_btn, R.id.message_btn, R.id.project_btn);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        // The empty view is installed up front, before any data arrives.
        showEmpty();

        presenter = new CustomerPresenter(this, new CustomerDataSourceImpl());
        ((CustomerPresenter) presenter).setNationalLogo(getArguments().getString("nationalLogo"));
        presenter.start();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
        EventBus.getDefault().unregister(this);
    }

    private void onBackClick(View view) {
        getActivity().finish();
    }

    private void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // The position indexes the adapter's current data, so each branch acts on the tapped
        // agent.
        if(R.id.call_btn == view.getId()) {
            CardDetailLauncher.launch(getContext(), adapter.getData().get(position).getAgentPhone());
        } else if(R.id.message_btn == view.getId()) {
            // An empty message is passed first, then the peer-to-peer session opens with the
            // agent's id and name.
            NimUIKit.startSendMessage("");
            NimUIKit.startP2PSession(getContext(), adapter.getData().get(position).getAgentId(), adapter.getData().get(position).getAgentName());
        } else if(R.id.project_btn == view.getId()) {
            DefaultUriRequest requestBuilder = new PostcardRequest(this, "/start_broker_details");
            // This extra is a boolean, true only when the string argument is "0".
            requestBuilder.putExtra("nationalLogo", "0".equals(getArguments().getString("nationalLogo")));
            requestBuilder.putExtra("id", adapter.getData().get(position).getAgentId());
            requestBuilder.putExtra("identity", "broker");
            Router.startUri(requestBuilder);
        }
    }

    /**
     * Any ProjectApiUtil event on the main thread closes the host activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ProjectApiUtil event) {
        getActivity().finish();
    }
}

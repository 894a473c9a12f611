/*
 * Hosts the searchable list of projects: it inflates the layout, wires the back button, the
 * confirm button and the keyboard's search action, and forwards each row tap to the presenter as a
 * selection toggle. onCreateView builds the OrderItemAdapter before creating and starting the
 * OrderSearchPresenter, because starting the presenter loads data at once. The presenter reports
 * back through finishWithResult and showEmpty. onDestroyView destroys the presenter together with
 * the view.
 */
package app.order.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.IdRes;
import app.LayoutRes;
import app.data.model.ProjectItem;
import app.dialog.ui.BaseDialogHost;
import app.shop.search.api.SearchServiceImpl;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class OrderSearchFragment extends BaseDialogHost<ProjectItem> implements OrderListView {

    /**
     * Finishes the host activity without setting a result, unlike finishWithResult.
     */
    private void onBackClick(View v) {
        getActivity().finish();
    }

    private void onSearchClick(View v) {
        ((OrderSearchPresenter) presenter).submitSelected();
    }

    /**
     * Only the search action starts a search and is consumed. Every other editor action returns
     * false, so the system's default handling still runs.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ((OrderSearchPresenter) presenter).search(v.getText().toString());
            return true;
        }
        return false;
    }

    /**
     * The adapter position is passed straight to the presenter, which uses it as an index into its
     * item list.
     */
    private void onItemClick(BaseQuickAdapter adapter, View v, final int position) {
        ((OrderSearchPresenter)presenter).toggleSelect(position);
    }

    public static OrderSearchFragment newInstance() {
        // Arguments are set but empty, so the fragment takes no parameters.
        Bundle args = new Bundle();
        OrderSearchFragment fragment = new OrderSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public OrderSearchPresenter getPresenter() {
        return (OrderSearchPresenter) presenter;
    }

    @Override
    public void showEmpty() {
        adapter.setEmptyView(LayoutRes.layout_empty);
    }

    @Override
    public void finishWithResult() {
        // Reports RESULT_OK to the caller without a data Intent, then closes the activity.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_order_search, container, false);
        rootView.findViewById(IdRes.iv_back).setOnClickListener(this::onBackClick);
        rootView.findViewById(IdRes.tv_confirm).setOnClickListener(this::onSearchClick);
        ((EditText) rootView.findViewById(IdRes.et_search)).setOnEditorActionListener(this::onEditorAction);

        refreshLayout = rootView.findViewById(IdRes.refresh_layout);
        recyclerView = rootView.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OrderItemAdapter();
        ((OrderItemAdapter)adapter).setOnItemClickListener(this::onItemClick);
        initAdapter();

        // Created after the adapter exists, because start() calls refresh() straight away and
        // starts a load.
        presenter = new OrderSearchPresenter(this, new SearchServiceImpl());
        presenter.start();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the presenter here ties its lifetime to the fragment's view, the same span in
        // which onCreateView created it.
        presenter.destroy();
    }
}

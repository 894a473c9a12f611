/*
 * Screen that shows a list of projects, driven by ProjectListPresenter with a
 * NetworkProjectSource. onCreateView builds the views and adapter first. It then creates the
 * presenter, sets local or non-local mode from the isLocal argument, and initializes it, which
 * starts the first load. Back, map, search-key and item taps go to the presenter, which calls back
 * into openMap and openProjectDetails to move elsewhere. The fragment subscribes to EventBus in
 * onCreateView and unsubscribes in onDestroyView, so while the view exists each GainsEvent resets
 * gains expansion on every loaded item.
 */
package app.project.ui4;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sankuai.waimai.router.Router;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.IdRes;
import app.LayoutRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.ProjectItem;
import app.dialog.ui.BaseDialogHost;
import app.home.ProjectAdapter;
import app.home.SpaceItemDecoration;
import app.home.data2.GainsEvent;
import app.project.ui.source.NetworkProjectSource;
import app.ui.magnet.MagnetImageView;
import app.ui.magnet.MagnetView;

import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class ProjectListFragment extends BaseDialogHost<ProjectItem> implements ProjectListView {
    public EditText searchInput;

    private void onBackClicked(View view) {
        getActivity().finish();
    }

    private void onMapClicked(View view) {
        getPresenter().toggleMode();
    }

    /**
     * Only the search IME action submits the current text and consumes the event. Other actions
     * return false so the editor handles them as usual.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getPresenter().search(v.getText().toString());
            return true;
        }

        return false;
    }

    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        getPresenter().openDetail(position);
    }

    /**
     * Stores the mode under isLocal, which onCreateView reads back with a default of true when it
     * sets up the presenter.
     */
    public static ProjectListFragment newInstance(boolean localMode) {
        Bundle args = new Bundle();
        args.putBoolean("isLocal", localMode);

        ProjectListFragment fragment = new ProjectListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void openMap(int cityType) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_map");
        request.putExtra("type", cityType);
        Router.startUri(request);
    }

    /**
     * Casts the inherited presenter field, which is only set once onCreateView has assigned it.
     */
    public ProjectListPresenter getPresenter() {
        return (ProjectListPresenter) presenter;
    }

    @Override
    public void initEmptyView() {
        adapter.setEmptyView(LayoutRes.layout_empty_view);
    }

    @Override
    public void openProjectDetails(String id) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_details");
        request.putExtra("projectId", id);
        Router.startUri(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, which keeps the subscription to the
        // lifetime of the view.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(LayoutRes.fragment_tab_project_list2, container, false);
        view.findViewById(IdRes.back).setOnClickListener(this::onBackClicked);
        view.findViewById(IdRes.map).setOnClickListener(this::onMapClicked);
        searchInput = (EditText) view.findViewById(IdRes.search_input);
        searchInput.setOnEditorActionListener(this::onSearchAction);
        // refreshLayout, recyclerView and adapter are inherited fields, and all three are set
        // before initAdapter is called.
        refreshLayout = (SmartRefreshLayout) view.findViewById(IdRes.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(IdRes.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProjectAdapter();
        adapter.setOnItemClickListener(this::onItemClicked);

        // The 15 is in dp and is multiplied by the display density. For example, 15 × 3.0 gives 45
        // px on a density-3 screen, and the result is truncated to an int.
        recyclerView.addItemDecoration(new SpaceItemDecoration((int) (15 * getResources().getDisplayMetrics().density), (ProjectAdapter) adapter));
        initAdapter();

        MagnetImageView magnetView = new MagnetImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
        // Right and bottom margins of 15 and 150 dp, converted the same way, place the floating
        // button above the bottom-right corner.
        layoutParams.setMargins(0, 0, (int) (15 * getResources().getDisplayMetrics().density), (int) (150 * getResources().getDisplayMetrics().density));
        magnetView.setLayoutParams(layoutParams);
        magnetView.setMagnetViewListener(new MagnetView.MagnetListener() {
            @Override
            public void onMagnetClick(MagnetView magnetView) {
                Router.startUri(new PostcardRequest(ProjectListFragment.this, "/start_report"));
            }
        });

        // The floating report button is only added when the account role, parsed as an int and
        // normalized, equals 1. The role string has to be numeric, or parseInt throws.
        if (Account.normalizeType(Integer.parseInt(AccountRouter.getService().getAccount().getRole())) == 1) {
            MagnetView.addToActivity(getActivity(), magnetView);
        }

        // The presenter is created last, once the adapter and views exist. initialize() then
        // starts the first load.
        presenter = new ProjectListPresenter(this, new NetworkProjectSource());
        getPresenter().setLocalMode(getArguments().getBoolean("isLocal", true));
        presenter.initialize();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides any soft keyboard the search field opened. This is skipped when onCreateView never
        // ran.
        if (searchInput != null) {
            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
        }

        // Detaches the presenter and drops the EventBus subscription once the view goes away.
        presenter.detachView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGainsEvent(GainsEvent gainsEvent) {
        final boolean enabled = gainsEvent.getGains();
        // Runs on the main thread. A true flag collapses every item and a false flag expands every
        // item, and then the whole list is redrawn.
        for (int i = 0; i < adapter.getData().size(); i++) {
            adapter.getData().get(i).setExpanded(!enabled);
        }

        adapter.notifyDataSetChanged();
    }
}

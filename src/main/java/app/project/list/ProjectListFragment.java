/*
 * Shows a list of ProjectItem rows from ProjectRepoImpl in a RecyclerView, driven by a
 * ProjectListPresenterImpl that is built in onCreateView. The inherited adapter, recyclerView,
 * refreshLayout and presenter fields are filled there, so getPresenter and the event handler rely
 * on onCreateView having run. A row tap goes to the presenter, which resolves the project id and
 * calls back openProjectDetail to route to the detail page. While the view exists the fragment is
 * registered on EventBus, and a GainsEvent flips every row's expanded state.
 */
package app.project.list;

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
import app.data.model.ProjectItem;
import app.dialog.ui.BaseDialogHost;
import app.home.ProjectAdapter;
import app.home.SpaceItemDecoration;
import app.home.data2.GainsEvent;
import app.project.repo.ProjectRepoImpl;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import router.request.PostcardRequest;

public class ProjectListFragment extends BaseDialogHost<ProjectItem> implements ProjectListView {

    public static ProjectListFragment newInstance() {

        Bundle args = new Bundle();

        ProjectListFragment fragment = new ProjectListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public ProjectListPresenter getPresenter() {
        return (ProjectListPresenter) presenter;
    }

    @Override
    public void initEmptyView() {
        adapter.setEmptyView(LayoutRes.l_empty_view);
    }

    @Override
    public void openProjectDetail(String projectId) {
        DefaultUriRequest request = new PostcardRequest(this, "/start_project_details");
        request.putExtra("projectId", projectId);
        Router.startUri(request);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registration here is paired with the unregister in onDestroyView, so each view lifetime
        // subscribes once.
        EventBus.getDefault().register(this);
        View view = inflater.inflate(LayoutRes.l_project_list, container, false);

        View dialogHeader = view.findViewById(IdRes.title_bar);
        dialogHeader.findViewById(IdRes.iv_back).setOnClickListener((v) -> onBackClick(v));

        ((TextView) dialogHeader.findViewById(IdRes.tv_title)).setText(StringRes.project_collect_title);

        refreshLayout = (SmartRefreshLayout) view.findViewById(IdRes.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(IdRes.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProjectAdapter();
        // The lambda's adapter parameter shadows the field, and the position it passes is the
        // index the presenter's openProject uses.
        adapter.setOnItemClickListener((adapter, view1, position) -> onRowClick(adapter, view1, position));
        recyclerView.addItemDecoration(
                new SpaceItemDecoration((int) (15 * getResources().getDisplayMetrics().density), (ProjectAdapter) adapter));

        initAdapter();

        // The presenter is created only after the adapter is configured, because start()
        // immediately begins a refresh.
        presenter = new ProjectListPresenterImpl(this, new ProjectRepoImpl());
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

    private void onRowClick(BaseQuickAdapter adapter, View view, int position) {
        getPresenter().openProject(position);
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGainsEvent(GainsEvent event) {
        boolean gains = event.getGains();
        for (int i = 0; i < adapter.getData().size(); i++) {
            // A true gains flag collapses every row and false expands every row, the same
            // inversion the presenter applies from CityPrefs.isHideGains when loading.
            adapter.getData().get(i).setExpanded(!gains);
        }
        adapter.notifyDataSetChanged();
    }
}

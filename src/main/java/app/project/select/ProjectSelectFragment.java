/*
 * Shows a selectable list of projects and returns the chosen one to the hosting activity.
 * onCreateView builds the title bar, list and adapter, then creates the presenter with a data
 * source and starts it; the presenter calls back into showProjects or showEmpty. Picking a row
 * sets an OK result carrying the project's id and name and finishes the activity. Back finishes
 * without setting a result. The presenter is destroyed with the view.
 */
package app.project.select;

import android.app.Activity;
import android.content.Intent;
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
import app.data.model.HotProjectResult;
import app.dialog.ui.BaseDialogFragment;
import app.project.source2.ProjectDataSourceImpl;
import app.project.v3.ProjectAdapter;

import java.util.List;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class ProjectSelectFragment extends BaseDialogFragment implements ProjectView {
    //列表
    public ProjectAdapter adapter;
    public ProjectPresenter presenter;

    /*
     * back click
     */
    private void onBackClicked(View view) {
        getActivity().finish();
    }

    /*
     * item click
     */
    private void onItemClicked(BaseQuickAdapter baseAdapter, View view, int i) {
        Intent intent = new Intent();
        // Both extras come from the clicked row's project entry, read by position i from the
        // adapter's current data.
        intent.putExtra("projectId", adapter.getData().get(i).getProjectListVo().getProjectId());
        intent.putExtra("projectName", adapter.getData().get(i).getProjectListVo().getProjectName());
        getActivity().setResult(Activity.RESULT_OK, intent);
        //销毁当前界面
        getActivity().finish();
    }

    public static ProjectSelectFragment newInstance() {
        Bundle args = new Bundle();
        ProjectSelectFragment fragment = new ProjectSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showProjects(List<HotProjectResult> projects) {
        adapter.setNewInstance(projects);
    }

    @Override
    public void showEmpty() {
        // Sets the empty layout on the adapter; the rows themselves are changed only by
        // showProjects.
        adapter.setEmptyView(LayoutRes.emptyView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentProjectSelect, container, false);
        //头部
        View head = view.findViewById(IdRes.titleBar);
        head.findViewById(IdRes.back).setOnClickListener(this::onBackClicked);
        ((TextView) head.findViewById(IdRes.title)).setText(StringRes.projectSelectTitle);

        RecyclerView recyclerView = view.findViewById(IdRes.recyclerView);
        //结构
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        //列表
        adapter = new ProjectAdapter(LayoutRes.itemProject);
        //item click
        adapter.setOnItemClickListener(this::onItemClicked);
        recyclerView.setAdapter(adapter);
        //构建逻辑
        presenter = new ProjectPresenterImpl(this, new ProjectDataSourceImpl());
        //开始加载
        presenter.start();
        //返回
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroying the presenter here pairs with its creation in onCreateView, so a recreated
        // view gets a new presenter.
        presenter.destroy();
    }

}

/*
 * Lists commission configurations for the project, date and agent given in its arguments, and
 * returns the tapped row to the calling activity. newInstance stores the three values.
 * onCreateView hands them to a ProjectPresenter and starts it, and showProjects fills the adapter
 * when data arrives. A tap sets RESULT_OK with the row's values and finishes the activity.
 */
package app.project.ui2;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import app.data.model.CommissionConfig;
import app.dialog.ui.BaseDialogFragment;
import app.project.data2.ProjectRepositoryImpl;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 选择项目
 */
public class ProjectSelectFragment extends BaseDialogFragment implements ProjectListView {

    public ProjectAdapter adapter;
    public TextView titleView;
    public ProjectView presenter;

    /**
     * These keys must match the ones read in onCreateView.
     */
    public static ProjectSelectFragment newInstance(String projectId, String currentDate, String agentId) {
        Bundle args = new Bundle();
        args.putString("projectId", projectId);
        args.putString("currentDate", currentDate);
        args.putString("agentId", agentId);
        ProjectSelectFragment fragment = new ProjectSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
   public void showProjects(List<CommissionConfig> projects) {
        // Replaces the adapter's list with the given one rather than appending to it.
        adapter.setNewInstance(projects);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(LayoutRes.store_select_project_activity, container, false);

        View header = contentView.findViewById(IdRes.title_bar);
        header.findViewById(IdRes.back).setOnClickListener(this::onBackClick);

        titleView = header.findViewById(IdRes.title);
        titleView.setText(StringRes.select_project);

        RecyclerView listView = contentView.findViewById(IdRes.list);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is created before the presenter starts, so it already exists when
        // showProjects is called.
        listView.setAdapter(adapter = new ProjectAdapter());

        adapter.setOnItemClickListener(this::onItemClick);
        presenter = new ProjectPresenter(this, new ProjectRepositoryImpl());
        // Arguments are read in the order projectId, currentDate, agentId to match setParams.
        presenter.setParams(getArguments().getString("projectId"),getArguments().getString("currentDate"),getArguments().getString("agentId"));
        presenter.start();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }

    private void onBackClick(View v) {
        getActivity().finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View v, int position) {
        String id = this.adapter.getData().get(position).getId();
        String name = this.adapter.getData().get(position).getMainTitle();
        Intent data = new Intent();
        // The result carries the row's id under "id" and its commission format text under "name".
        data.putExtra("id", this.adapter.getData().get(position).getId());
        data.putExtra("name",this.adapter.getData().get(position).getCommissionFormat());
        // The result is set before finish so that the calling activity receives it.
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }

    /**
     * Binds one CommissionConfig per row: title, seconds status and commission text.
     */
    public static class ProjectAdapter extends BaseQuickAdapter<CommissionConfig, BaseViewHolder> {

        public ProjectAdapter() {
            super(LayoutRes.store_select_project_item);
        }

        @Override
        public void convert(BaseViewHolder holder, CommissionConfig item) {
            holder.setText(IdRes.title, item.getMainTitle());
            holder.setText(IdRes.seconds_status,item.getSecondsFormat());
            holder.setText(IdRes.commission, item.getCommissionFormat());
            // An isSeconds value of "1" colors the status green; any other value, null included,
            // gives gray, since equals is called on the literal.
            if("1".equals(item.getIsSeconds())){
                holder.setTextColor(IdRes.seconds_status, Color.parseColor("#31CA98"));
            }else{
                holder.setTextColor(IdRes.seconds_status, Color.parseColor("#999999"));
            }
        }
    }
}

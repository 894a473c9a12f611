/*
 * Shows a list of projects that the user reorders by dragging, and saves the new order each time a
 * drag ends. onCreateView wires the title bar and the draggable adapter, then creates
 * ProjectSortPresenterImpl, whose start loads the list into showList or showEmpty. Dragging fades
 * the item's background from white to light grey, and releasing it fades back before the presenter
 * receives the adapter's list in its new order. Tapping an item opens the details page for that
 * project's id.
 */
package app.project.sort;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.estate.client.business.R;
import app.data.model.HotProjectResult;
import app.project.v3.ProjectAdapter;
import app.project.sort.data.ProjectRepositoryImpl;
import app.dialog.ui.BaseDialogFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.util.List;

public class ProjectSortFragment extends BaseDialogFragment implements ProjectSortView {

    /**
     * Assigned in onCreateView; the presenter and drag listener both rely on these after that.
     */
    public ProjectSortPresenter presenter;

    public ProjectAdapter adapter;

    public static ProjectSortFragment newInstance() {
        Bundle args = new Bundle();
        ProjectSortFragment fragment = new ProjectSortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showList(List<HotProjectResult> list) {
        adapter.setNewInstance(list);
    }

    @Override
    public void showEmpty() {
        adapter.setEmptyView(R.layout.empty_layout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_project_sort, container, false);
        View titleView = rootView.findViewById(R.id.titleBar);
        titleView.findViewById(R.id.backButton).setOnClickListener(this::onBackClick);
        TextView titleText = titleView.findViewById(R.id.titleText);
        titleText.setText(R.string.projectSortTitle);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ProjectAdapter(R.layout.item_project_sort);
        adapter.getDraggableModule().setDragEnabled(true);
        // Only up and down moves are allowed, so items cannot be dragged sideways.
        adapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        adapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
            }

            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                // 开始时，item背景色渐变
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
                int startColor = Color.rgb(245, 245, 245);
                int endColor = Color.rgb(255, 255, 255);
                // ValueAnimator.ofArgb needs API 21 (Lollipop); on older devices the colour stays
                // unchanged but dragging still works.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Fades from white (255) to light grey (245) over 300 ms to mark the lifted
                    // item.
                    ValueAnimator v = ValueAnimator.ofArgb(endColor, startColor);

                    v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            holder.itemView.setBackgroundColor((int) animation.getAnimatedValue());
                        }
                    });
                    v.setDuration(300);
                    v.start();
                }
            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                // 结束时，item背景色渐变
                BaseViewHolder holder = (BaseViewHolder) viewHolder;
                int startColor = Color.rgb(245, 245, 245);
                int endColor = Color.rgb(255, 255, 255);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Reverses the start animation, returning from grey to white over the same 300
                    // ms.
                    ValueAnimator v = ValueAnimator.ofArgb(startColor, endColor);

                    v.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            holder.itemView.setBackgroundColor((int) animation.getAnimatedValue());
                        }
                    });
                    v.setDuration(300);
                    v.start();
                }

                // Runs after every drag end, even when the item lands where it started; the list
                // handed over is the adapter's data in on-screen order.
                presenter.saveSortOrder(adapter.getData());
            }
        });
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);

        // Created after the adapter is attached so that showList and showEmpty have an adapter to
        // fill.
        presenter = new ProjectSortPresenterImpl(this, new ProjectRepositoryImpl());
        presenter.start();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.detach();
    }

    private void onBackClick(View v) {
        // Back closes the whole hosting activity, not just this fragment.
        getActivity().finish();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_project_details");
        // Reads the project id from the tapped item's nested project object.
        builder.putExtra("projectId", this.adapter.getData().get(position).getProjectListVo().getProjectId());
        Router.startUri(builder);
    }
}

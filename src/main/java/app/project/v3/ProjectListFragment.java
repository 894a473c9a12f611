/*
 * Hosts the project list screen: it builds a swipeable, drag-reorderable RecyclerView of projects,
 * creates and starts a ProjectPresenterImpl, and acts as the ProjectView that presenter reports
 * to. User actions go out to the presenter (reorder, close, pin toggle) or to routed screens
 * (details, hot list, add), and the presenter calls back into showProjects or showEmpty. The
 * adapter's data list is the shared state: swipe menus, clicks and order saving all index into it
 * by adapter position. Returning from the add screen with request code 111 and RESULT_OK triggers
 * a reload.
 */
package app.project.v3;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.R;
import app.data.model.HotProjectResult;
import app.dialog.ui.BaseDialogFragment;
import app.customer.remote.CustomerRepositoryImpl;

import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import router.request.PostcardRequest;

import java.util.List;

public class ProjectListFragment extends BaseDialogFragment implements ProjectView {

    /**
     * Set up in onCreateView; every handler below reads items from adapter.getData() by adapter
     * position.
     */
    public ProjectAdapter adapter;
    public SwipeRecyclerView recyclerView;
    public View emptyView;
    /**
     * Created and started in onCreateView and destroyed in onDestroyView, so it lives only as long
     * as the fragment's view.
     */
    public ProjectPresenter presenter;

    /**
     * The arguments bundle is empty; this screen takes no parameters.
     */
    public static ProjectListFragment newInstance() {
        Bundle args = new Bundle();
        ProjectListFragment fragment = new ProjectListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shop_project_list, container, false);
        root.findViewById(R.id.back).setOnClickListener(this::onBackClicked);
        root.findViewById(R.id.hot_list).setOnClickListener(this::onHotListClicked);
        root.findViewById(R.id.add).setOnClickListener(this::onAddClicked);
        (recyclerView = root.findViewById(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(getContext()));
        // The creator is given each row's position and builds that row's right-hand menu from the
        // adapter data at that position.
        recyclerView.setSwipeMenuCreator(this::createSwipeMenu);
        recyclerView.setOnItemMenuClickListener(this::onMenuClicked);
        (adapter = new ProjectAdapter(R.layout.adapter_hot_project_v3)).getDraggableModule().setDragEnabled(true);
        adapter.getDraggableModule().getItemTouchHelperCallback().setDragMoveFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN);
        // Drag start fades the row background from white to light grey over 300 ms; drag end fades
        // it back and then saves the new order.
        adapter.getDraggableModule().setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder source, int pos) {
                BaseViewHolder holder = (BaseViewHolder) source;
                int normalColor = Color.rgb(245, 245, 245);
                // ValueAnimator.ofArgb exists only from API 21, so older devices just set the
                // color directly without animation.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ValueAnimator valueAnimator = ValueAnimator.ofArgb(Color.WHITE, normalColor);
                    valueAnimator.addUpdateListener(animation -> holder.itemView.setBackgroundColor(((int) animation.getAnimatedValue())));
                    valueAnimator.setDuration(300).start();
                } else {
                    holder.itemView.setBackgroundColor(normalColor);
                }
            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder source, int pos) {
                BaseViewHolder holder = (BaseViewHolder) source;
                int mColor = Color.rgb(245, 245, 245);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ValueAnimator valueAnimator = ValueAnimator.ofArgb(mColor, Color.WHITE);
                    valueAnimator.addUpdateListener(animation -> holder.itemView.setBackgroundColor(((int) animation.getAnimatedValue())));
                    valueAnimator.setDuration(300).start();
                } else {
                    holder.itemView.setBackgroundColor(Color.WHITE);
                }

                // The whole of adapter.getData() goes to the presenter, which turns each item's
                // index into its sort value, so what is saved is the list order at drag end.
                ProjectListFragment.this.presenter.saveOrder(ProjectListFragment.this.adapter.getData());
            }
        });
        adapter.setOnItemClickListener(this::onItemClicked);
        recyclerView.setAdapter(adapter);
        emptyView = root.findViewById(R.id.empty);
        // The presenter casts this view to Fragment to bind its requests, so the ProjectView
        // passed in must be a Fragment or the cast throws.
        presenter = new ProjectPresenterImpl(this, new CustomerRepositoryImpl());
        // start() loads the list once; later loads come from onActivityResult or from successful
        // close and pin actions.
        presenter.start();
        return root;
    }

    /**
     * pos is the adapter position of the clicked row; that item's projectId goes to the details
     * route as the "projectId" extra.
     */
    private void onItemClicked(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int pos) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_project_details");
        builder.putExtra("projectId", adapter.getData().get(pos).getProjectListVo().getProjectId());
        Router.startUri(builder);
    }


    /**
     * pos is the row's adapter position, while bridge.getPosition() is the index of the tapped
     * item within that row's menu, matching the order createSwipeMenu adds them.
     */
    private void onMenuClicked(SwipeMenuBridge bridge, int pos) {
        bridge.closeMenu();
        //菜单位置：0 关闭，1 置顶或取消置顶
        switch (bridge.getPosition()) {
            case 0:
                presenter.closeProject(adapter.getData().get(pos));
                break;
            case 1:
                presenter.toggleProject(adapter.getData().get(pos));
                break;
        }
    }

    /**
     * Always adds the close item first, so it sits at menu index 0, then adds set-top when hotPush
     * is "0" or cancel-top when it is "1"; any other hotPush leaves only the close item, so index
     * 1 never occurs for that row.
     */
    private void createSwipeMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int pos) {
        //如果是空列表，没有数据，不设置菜单
        if (adapter.getData().size() == 0) {
            return;
        }
        // Widths are dp values scaled by density: at density 3.0 the close item is 216px and the
        // pin item 240px wide.
        float density = getResources().getDisplayMetrics().density;
        SwipeMenuItem menu2 = new SwipeMenuItem(getContext());
        menu2.setBackgroundColor(Color.parseColor("#D2D2D2"));
        menu2.setTextSize(14);
        menu2.setTextColor(Color.parseColor("#FFFFFF"));
        menu2.setText(getString(R.string.label_close));
        menu2.setWidth((int) (72 * density));
        // -1 is the MATCH_PARENT value, making each menu item as tall as the row.
        menu2.setHeight(-1);
        rightMenu.addMenuItem(menu2);
        if ("0".equals(adapter.getData().get(pos).getHotPush())) {

            SwipeMenuItem menu = new SwipeMenuItem(getContext());
            menu.setBackgroundColor(Color.parseColor("#334485"));
            menu.setTextSize(14);
            menu.setTextColor(Color.parseColor("#FFFFFF"));
            menu.setText(getString(R.string.label_set_top));
            menu.setWidth((int) (80 * density));
            menu.setHeight(-1);
            rightMenu.addMenuItem(menu);

        } else if ("1".equals(adapter.getData().get(pos).getHotPush())) {
            SwipeMenuItem menu1 = new SwipeMenuItem(getContext());
            menu1.setBackgroundColor(Color.parseColor("#F95742"));
            menu1.setTextSize(14);
            menu1.setTextColor(Color.parseColor("#FFFFFF"));
            menu1.setText(getString(R.string.label_cancel_top));
            menu1.setWidth((int) (80 * density));
            menu1.setHeight(-1);
            rightMenu.addMenuItem(menu1);
        }
    }

    private void onHotListClicked(View v) {
        Router.startUri(new PostcardRequest(this, "/start_shop_hot_list"));
    }

    private void onBackClicked(View v) {
        getActivity().finish();
    }

    private void onAddClicked(View v) {
        DefaultUriRequest builder = new PostcardRequest(this, "/start_shop_add_list");
        // Request code 111 is the value onActivityResult checks to reload the list after an add
        // succeeds.
        builder.activityRequestCode(111);
        Router.startUri(builder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Tears down the presenter together with the view, since the presenter was created in
        // onCreateView.
        presenter.destroy();
    }

    @Override
    public void showProjects(List<HotProjectResult> data) {
        // Replaces the adapter data and shows the list; for an empty list the presenter follows
        // with showEmpty, which hides the list again.
        adapter.setNewInstance(data);
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showEmpty() {
        // INVISIBLE rather than GONE keeps the list's layout space while the empty view is shown.
        recyclerView.setVisibility(View.INVISIBLE);
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add screen started with code 111 ends with RESULT_OK; cancelled or
        // other results leave the list as it is.
        if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            presenter.loadProjects();
        }
    }
}

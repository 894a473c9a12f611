/*
 * Shows a two-level category picker as a dialog: a main list and a sub list of TreeNode items,
 * each row marked selected from its checked flag. Row clicks and the reset and confirm buttons are
 * forwarded as positions or plain calls to a DetailPresenter built in onCreateView. That presenter
 * holds the selection state and calls back through the DetailView methods to fill or redraw the
 * lists. The confirm path ends in postText. The presenter is subscribed when the view is created
 * and unsubscribed when it is destroyed.
 */
package app.moments.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import app.IdRes;
import app.LayoutRes;
import app.data.model.TreeNode;
import app.dialog.ui.BaseDialogFragment;
import app.home.data.HomeItemSource;
import app.home.data.TextHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class DetailFragment extends BaseDialogFragment implements DetailView {

    public MainCategoryAdapter mainAdapter;
    public SubCategoryAdapter subAdapter;
    public DetailActions presenter;

    /**
     * Only the adapter position is passed on; the presenter indexes its own categories list with
     * it, so positions must match the list last given to showMainItems.
     */
    private void onMainItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.selectMainItem(position);
    }

    private void onSubItemClick(BaseQuickAdapter adapter, View view, int position) {
        presenter.selectSubItem(position);
    }

    /**
     * Reset goes through the presenter, which reselects main position 0 and that category's first
     * sub item.
     */
    private void onResetClick(View view) {
        presenter.resetMainSelection();
    }

    /**
     * Confirm lets the presenter build the reply text, which comes back to this fragment through
     * postText.
     */
    private void onReplyClick(View view) {
        presenter.replyToSelected();
    }

    /**
     * The arguments bundle is empty; nothing in this fragment reads it.
     */
    public static DetailFragment newInstance() {
        Bundle args = new Bundle();
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showMainItems(List<TreeNode> list) {
        // Replaces the adapter's data with the given list, then redraws the whole main list.
        mainAdapter.setNewInstance(list);
        mainAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSubItems(List<TreeNode> list) {
        subAdapter.setNewInstance(list);
        mainAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshMainList() {
        mainAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshSubList() {
        subAdapter.notifyDataSetChanged();
    }

    @Override
    public void postText(TextHolder holder) {
        // Hands the holder to EventBus.getDefault(). Nothing in this fragment reads it back.
        EventBus.getDefault().post(holder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_region_filter, container, false);
        RecyclerView mainRV = view.findViewById(IdRes.rv_main);
        mainRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mainAdapter = new MainCategoryAdapter();
        mainAdapter.setOnItemClickListener(this::onMainItemClick);
        mainRV.setAdapter(mainAdapter);
        RecyclerView subRV = view.findViewById(IdRes.rv_sub);
        subRV.setLayoutManager(new LinearLayoutManager(getContext()));
        subAdapter = new SubCategoryAdapter();
        subAdapter.setOnItemClickListener(this::onSubItemClick);
        subRV.setAdapter(subAdapter);
        view.findViewById(IdRes.btn_reset).setOnClickListener(this::onResetClick);
        view.findViewById(IdRes.btn_confirm).setOnClickListener(this::onReplyClick);

        // Results from subscribe are delivered into mainAdapter and subAdapter, so both adapters
        // must be set up before the presenter is created and subscribed.
        presenter = new DetailPresenter(this, new HomeItemSource());
        presenter.subscribe();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the subscribe call in onCreateView, so each created view gets exactly one
        // subscribe and one unsubscribe.
        presenter.unsubscribe();
    }

    /**
     * Both adapters bind rows the same way: the node name as text and isChecked as the TextView's
     * selected state, so any selected-state styling in the row layout follows the checked flag.
     */
    public static class MainCategoryAdapter extends BaseQuickAdapter<TreeNode, BaseViewHolder> {
        public MainCategoryAdapter() {
            super(LayoutRes.item_main_category);
        }

        @Override
        public void convert(BaseViewHolder helper, TreeNode item) {
            TextView title = helper.findView(IdRes.tv_title);
            title.setText(item.getName());
            title.setSelected(item.isChecked());
        }
    }

    public static class SubCategoryAdapter extends BaseQuickAdapter<TreeNode, BaseViewHolder> {
        public SubCategoryAdapter() {
            super(LayoutRes.item_sub_category);
        }

        @Override
        public void convert(BaseViewHolder helper, TreeNode item) {
            TextView title = helper.findView(IdRes.tv_title);
            title.setText(item.getName());
            title.setSelected(item.isChecked());
        }
    }
}

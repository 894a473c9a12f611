/*
 * Dialog fragment that lists selectable tags and passes each user action to
 * TagSelectPresenterImpl. The presenter loads and keeps the tag list and flips check flags when
 * rows are tapped. It then tells this fragment to show the list, redraw one row, or redraw all
 * rows. Confirm ends with a TagSelectResult posted on the default EventBus, and reset clears every
 * check.
 */
package app.tagselect;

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
import app.ResourceIds;
import app.data.model.CheckItem;
import app.dialog.ui.BaseDialogFragment;
import app.tagselect.data.RemoteTagRepository;
import app.tagselect.data.TagSelectResult;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TagSelectFragment extends BaseDialogFragment implements TagSelectView {

    public TagAdapter adapter;
    public TagSelectPresenter presenter;

    /**
     * Takes no arguments, so the bundle stays empty.
     */
    public static TagSelectFragment newInstance() {
        Bundle args = new Bundle();
        TagSelectFragment fragment = new TagSelectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showTags(List<CheckItem> tags) {
        // The adapter shows the presenter's CheckItem objects, so later flag changes in the
        // presenter only need a redraw notification here.
        adapter.setNewInstance(tags);
    }

    @Override
    public void returnResult(TagSelectResult result) {
        // Any EventBus subscriber registered for TagSelectResult receives the joined values; this
        // fragment does not dismiss itself.
        EventBus.getDefault().post(result);
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragmentTagSelect, container, false);
        RecyclerView recyclerView = view.findViewById(IdRes.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter must exist before the presenter subscribes, because the load result is
        // delivered through showTags, which uses it.
        adapter = new TagAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        recyclerView.setAdapter(adapter);
        view.findViewById(IdRes.resetButton).setOnClickListener(this::onResetClick);
        view.findViewById(IdRes.confirmButton).setOnClickListener(this::onConfirmClick);
        presenter = new TagSelectPresenterImpl(this, new RemoteTagRepository());
        presenter.subscribe();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.unsubscribe();
    }

    @Override
    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }

    private void onResetClick(View view) {
        presenter.clearSelection();
    }

    private void onConfirmClick(View view) {
        presenter.submitSelection();
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter position is used directly as the index into the presenter's list.
        presenter.toggleItem(position);
    }

    /**
     * Each row binds the tag key as its label, and binds the check flag both to the text's
     * selected state and to the checked or unchecked icon.
     */
    public static class TagAdapter extends BaseQuickAdapter<CheckItem, BaseViewHolder> {

        public TagAdapter() {
            super(LayoutRes.itemTagSelect);
        }

        @Override
        public void convert(BaseViewHolder helper, CheckItem item) {
            TextView textView = helper.findView(IdRes.tagText);
            textView.setText(item.getKey());
            textView.setSelected(item.isCheck());

            if (item.isCheck()) {
                helper.setImageResource(IdRes.tagIcon, ResourceIds.checkedIcon);
            } else {
                helper.setImageResource(IdRes.tagIcon, ResourceIds.uncheckedIcon);
            }
        }
    }
}

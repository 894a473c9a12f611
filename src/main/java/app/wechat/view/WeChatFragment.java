/*
 * Shows a vertical list of ClassSchedule tabs and the ClassScheduleItem texts of the selected tab,
 * each row with a copy button. The fragment creates both adapters and then a WeChatPresenterImpl,
 * which loads schedules on start and calls back showItems, showContents and notifyDataSetChanged.
 * A tab tap asks the presenter to select that position. A copy tap puts that row's text on the
 * clipboard. Because the adapters are created before the presenter starts, its callbacks find them
 * ready.
 */
package app.wechat.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.StringRes;
import app.data.model.ClassSchedule;
import app.data.model.ClassSchedule.ClassScheduleItem;
import app.dialog.ui.BaseDialogFragment;
import app.moments.ui2.TopicTabAdapter;
import app.wechat.data.WeChatRepositoryImpl;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class WeChatFragment extends BaseDialogFragment implements WeChatView {

    public TopicTabAdapter itemAdapter;
    public RecyclerView recyclerView;
    public WeChatAdapter chatAdapter;

    public WeChatPresenter presenter;

    public WeChatFragment() {

    }

    private void onSelectClick(BaseQuickAdapter adapter, View view, int position) {
        // Selection state lives in the presenter, which clears every tab's flag, sets the tapped
        // one and pushes its contents back here.
        presenter.selectItem(position);
    }

    private void onCopyClick(BaseQuickAdapter adapter, View view, int position) {
        // Position indexes the content adapter's current data, so it matches the list shown for
        // the selected tab; the clip label is the fixed text "WeChat".
        ClipData mClipData = ClipData.newPlainText("WeChat", chatAdapter.getData().get(position).getContent());
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(mClipData);
        showToastById(StringRes.copy_success);
    }

    public  static WeChatFragment newInstance() {
        Bundle bundle = new Bundle();
        WeChatFragment fragment = new WeChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void showItems(List<ClassSchedule> items) {
        itemAdapter.setNewInstance(items);
    }

    @Override
    public void showContents(List<ClassScheduleItem> items) {
        chatAdapter.setNewInstance(items);
        // Jumps back to the top, so a newly selected tab's contents start from their first item.
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void notifyDataSetChanged(){
        // Redraws every tab row, since selectItem changes the selected flag on all schedules, not
        // just one.
        itemAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutRes.fragment_wechat, container, false);
        RecyclerView listView = (RecyclerView) rootView.findViewById(IdRes.rv_tabs);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        itemAdapter = new TopicTabAdapter();
        itemAdapter.setOnItemClickListener(this::onSelectClick);
        listView.setAdapter(itemAdapter);

        recyclerView = (RecyclerView) rootView.findViewById(IdRes.rv_contents);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        chatAdapter = new WeChatAdapter();
        // Registering the copy button id is what sends its taps to the child click listener below.
        chatAdapter.addChildClickViewIds(IdRes.btn_copy);
        chatAdapter.setOnItemChildClickListener(this::onCopyClick);
        recyclerView.setAdapter(chatAdapter);

        presenter = new WeChatPresenterImpl(this, new WeChatRepositoryImpl());
        presenter.start();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.destroy();
    }


    /**
     * Binds each ClassScheduleItem's content text into an item_wechat row; taps on the row's copy
     * button are handled by the fragment.
     */
    public static class WeChatAdapter extends BaseQuickAdapter<ClassScheduleItem, BaseViewHolder> {

        public WeChatAdapter() {
            super(LayoutRes.item_wechat);
        }

        @Override
        public void convert(BaseViewHolder holder, ClassScheduleItem item) {
            holder.setText(IdRes.tv_content, item.getContent());
        }

    }
}

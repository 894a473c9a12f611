/*
 * Shows a searchable, pull-to-refresh list of StoreInfo rows, each with a status icon, name,
 * reward text and time. The fragment forwards search and refresh to its presenter, which keeps the
 * last keyword, so a pull to refresh reloads the current search rather than the full list. Results
 * come back through showResults, which replaces the adapter data and ends any refresh in progress.
 */
package app.resultlist;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.data.model.StoreInfo;
import app.dialog.ui.BaseDialogFragment;
import app.mvp.list.PagedList;
import app.resultlist.data.ResultDataSourceImpl;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.List;

@SuppressLint("NonConstantResourceId")
public class ResultListFragment extends BaseDialogFragment implements ResultListView {
	public static ResultListFragment newInstance() {

		Bundle args = new Bundle();

		ResultListFragment fragment = new ResultListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private ResultAdapter resultAdapter;
	private SmartRefreshLayout refreshLayout;
	/**
	 * Presenter for this screen; created in onCreateView and detached in onDestroyView.
	 */
	private ResultListPresenter adapter;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutRes.fragmentResultList, container, false);
		root.findViewById(IdRes.searchBack).setOnClickListener(this::onBackClick);

		EditText etKeyword = root.findViewById(IdRes.searchInput);
		etKeyword.setOnEditorActionListener(this::onEditorAction);

		RecyclerView rv = root.findViewById(IdRes.recyclerView);
		rv.setLayoutManager(new LinearLayoutManager(getContext()));
		rv.setAdapter(resultAdapter = new ResultAdapter());
		// An empty result list shows this layout instead of a blank area.
		resultAdapter.setEmptyView(LayoutRes.emptyView);

		adapter = new ResultListPresenterImpl(this, new ResultDataSourceImpl());
		// The first load uses an empty keyword.
		adapter.start();

		refreshLayout = root.findViewById(IdRes.refreshLayout);
		refreshLayout.setOnRefreshListener(this::onRefresh);

		return root;
	}

	@Override
	public void showResults(List<StoreInfo> list) {
		resultAdapter.setNewInstance(list);

		// Only a pull to refresh leaves the layout refreshing; loads from a search or the first
		// start skip this step.
		if (refreshLayout.isRefreshing()) {
			refreshLayout.finishRefresh();
		}
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		adapter.detach();
	}

	private void onBackClick(View view) {
		getActivity().finish();
	}

	private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
		// Only the keyboard's search action starts a search, and the presenter keeps the keyword
		// for later refreshes.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			adapter.search(view.getText().toString());
			return true;
		} else {
			return false;
		}
	}

	private void onRefresh(RefreshLayout refreshLayout) {
		// start reuses the keyword of the last search, so a refresh keeps the current filter.
		adapter.start();
	}


	/**
	 * Binds one StoreInfo row; status, flag and reward type are codes compared as strings.
	 */
	public static class ResultAdapter extends PagedList.ItemAdapter<StoreInfo> {
		public ResultAdapter() {
			super(LayoutRes.itemResult);
		}

		@Override
		public void convert(BaseViewHolder helper, StoreInfo item) {
			// Statuses other than "0" and "1" show no icon.
			if (item.getStatus().equals("0")) {
				helper.setImageResource(IdRes.statusIcon, ResourceIds.statusIcon0);
			} else if (item.getStatus().equals("1")) {
                helper.setImageResource(IdRes.statusIcon, ResourceIds.statusIcon1);
			} else {
				helper.setImageDrawable(IdRes.statusIcon, null);
			}

			helper.setText(IdRes.nameText,item.getName());
			// the reward text is only filled in when the flag is "0"; a recycled row's text is cleared first
			helper.setText(IdRes.contentText, "");
			if (item.getFlag().equals("0")) {

				// Only reward types "5", "8" and "9" have a format string, into which the reward
				// value is placed. Any other type leaves the cleared text blank.
				if (item.getReward().getType().equals("5")) {
					helper.setText(IdRes.contentText,
							String.format(
									getContext().getString(StringRes.rewardType5),
									item.getReward().getValue()
							));
				} else if (item.getReward().getType().equals("8")) {
					helper.setText(IdRes.contentText,
							String.format(
									getContext().getString(StringRes.rewardType8),
									item.getReward().getValue()
							));

				} else if (item.getReward().getType().equals("9")) {
					helper.setText(IdRes.contentText,
							String.format(
									getContext().getString(StringRes.rewardType9),
									item.getReward().getValue()
							));
				}
			}
			helper.setText(IdRes.timeText, item.getTime());
		}
	}
}

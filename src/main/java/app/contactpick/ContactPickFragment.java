/*
 * Shows the device contacts as a checkable, letter-grouped list and lets the user pick several and
 * submit them. The fragment only wires views and forwards taps, search and permission results to
 * ContactPickPresenterImpl. The presenter owns the contact list and calls back through
 * ContactPickView to draw it, update the counter and header checkbox, or ask for the contacts
 * permission. Row positions from the adapter are passed straight to the presenter as indexes into
 * its list, so both must hold the same items in the same order.
 */
package app.contactpick;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.IdRes;
import app.LayoutRes;
import app.ResourceIds;
import app.StringRes;
import app.data.model.Customer;
import app.dialog.ui.BaseDialogFragment;
import user.contact.ContactRepositoryImpl;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import qdx.indexbarlayout.IndexLayout;

@SuppressLint("NonConstantResourceId")
public class ContactPickFragment extends BaseDialogFragment implements ContactPickView {
	private ImageView selectAllIcon;
	private TextView countText;
	private LinearLayoutManager layoutManager;
	private ContactAdapter adapter;
	private IndexLayout indexLayout;
	/**
	 * A new presenter is created in each onCreateView and detached in onDestroyView.
	 */
	private ContactPickPresenter presenter;

	public ContactPickFragment() {
	}


	public static ContactPickFragment newInstance() {

		Bundle args = new Bundle();

		ContactPickFragment fragment = new ContactPickFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutRes.fragmentContactPick, container, false);
		root.findViewById(IdRes.contactBack).setOnClickListener(this::onBackClick);
		EditText etKeyword = root.findViewById(IdRes.contactSearchInput);
		etKeyword.setOnEditorActionListener(this::onEditorAction);
		root.findViewById(IdRes.submitButton).setOnClickListener(this::onSubmitClick);
		root.findViewById(IdRes.selectAllLayout).setOnClickListener(this::onSelectAllClick);
		selectAllIcon = root.findViewById(IdRes.selectAllIcon);
		countText = root.findViewById(IdRes.countText);
		RecyclerView rvContacts = root.findViewById(IdRes.recyclerView);
		// The layout manager is kept in a field because scrollToIndex needs it to jump to a
		// letter's first row.
		rvContacts.setLayoutManager(layoutManager = new LinearLayoutManager(getContext()));

		// group titles are the sort letters of the contacts
		m.b.a decoration = new m.b.a() {
			@Override
			public String d(int position) {
				return adapter.getData().get(position).getSortLetter();
			}
		};

		decoration.e((int) (30 * getResources().getDisplayMetrics().density));
		decoration.g((int) (15 * getResources().getDisplayMetrics().density));
		decoration.f(Color.parseColor("#333333"));
		rvContacts.addItemDecoration(decoration);

		adapter = new ContactAdapter();
		adapter.setOnItemClickListener(this::onItemChildClick);

		rvContacts.setAdapter(adapter);

		indexLayout = root.findViewById(IdRes.indexLayout);


		// Starting the presenter runs the first search at once with an empty keyword. That search
		// either fills the list or, without permission, ends in requestContactsPermission.
		presenter = new ContactPickPresenterImpl(this, new ContactRepositoryImpl());
		presenter.start();


		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		presenter.detach();
	}

	private void onBackClick(View v) {
		getActivity().finish();
	}

	@Override
	public void requestContactsPermission() {
		// Request code 100 must match the check in onRequestPermissionsResult.
		requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, 100);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Only a grant reloads the full list. A denial, or an empty result such as an interrupted
		// request, shows a toast and closes the screen.
		if (requestCode == 100) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				presenter.search("");
			} else {
				showToastById(StringRes.contactPermissionDenied);
				getActivity().finish();
			}

		}
	}

	private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action reloads the list. Returning false for other actions
		// leaves them to the system.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			presenter.search(v.getText().toString());
			return true;
		} else {
			return false;
		}
	}

	private void onSubmitClick(View v) {
		presenter.submitSelected();
	}

	@Override
	public void finishWithResult() {
		// RESULT_OK is set with no data intent attached.
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}

	private void onSelectAllClick(View v) {
		presenter.toggleSelectAll();
	}


	@Override
	public void setSelectAllState(boolean state) {
		if (state) {
			selectAllIcon.setImageResource(ResourceIds.checkboxChecked);
		} else {
			selectAllIcon.setImageResource(ResourceIds.checkboxUnchecked);
		}
	}

	@Override
	public void showSelectedCount(int count) {
		countText.setText(String.format(getString(StringRes.selectedCount), count));
	}

	@Override
	public void showContacts(List<Customer> contacts) {
		adapter.setNewInstance(contacts);
		// Collects each distinct sort letter once, in the order it first appears; for example,
		// rows lettered A, A, B, D give the index bar A, B, D.
		List<String> letters = new ArrayList<>();
		for (Customer item : contacts) {
			if (!letters.contains(item.getSortLetter()))
				letters.add(item.getSortLetter());
		}
		// Sizes are given in dp and turned into pixels; for example, 22 dp at density 3.0 is 66
		// px.
		indexLayout.setIndexBarWidth((int) (22 * getResources().getDisplayMetrics().density));
		indexLayout.getIndexBar().setIndexsList(letters);
		indexLayout.getIndexBar().setIndexTextSize((int) (12 * getResources().getDisplayMetrics().density));
		indexLayout.getIndexBar().setNorTextColor(Color.parseColor("#344586"));
		indexLayout.getIndexBar().setSelTextColor(Color.parseColor("#344586"));
		indexLayout.getIndexBar().setIndexChangeListener(this::scrollToIndex);
	}


	private void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
		// The presenter flips the item's checked flag and refreshes the counter; notifyItemChanged
		// then redraws only this row.
		presenter.toggleSelection(position);
		adapter.notifyItemChanged(position);
	}

	private void scrollToIndex(String key) {
		// Scans linearly for the first row with the tapped letter and scrolls it to the top. A
		// letter with no row leaves the list where it is.
		for (int i = 0; i < adapter.getData().size(); i++) {
			if (key.equals(adapter.getData().get(i).getSortLetter())) {
				layoutManager.scrollToPositionWithOffset(i, 0);
				return;
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Binds a Customer row: the checkbox image follows the checked flag, then the name and the
	 * first phone number are shown.
	 */
	public static class ContactAdapter extends BaseQuickAdapter<Customer, BaseViewHolder> {
		public ContactAdapter() {
			super(LayoutRes.itemContactPick);
		}

		@Override
		public void convert(BaseViewHolder helper, Customer item) {
			ImageView checkView = helper.findView(IdRes.checkIcon);
			if (item.isChecked()) {
				checkView.setImageResource(ResourceIds.checkboxChecked);
			} else {
				checkView.setImageResource(ResourceIds.checkboxUnchecked);
			}

			((TextView) helper.findView(IdRes.contentText)).setText(item.getCustomerName());
			helper.setText(IdRes.phoneText, item.getContactsPhone1());
		}
	}
}

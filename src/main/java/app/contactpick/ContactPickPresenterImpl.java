/*
 * Loads device contacts, filters them by name, tracks which ones are checked, then uploads the
 * checked ones as JSON. The contacts list is created in start and reused for the life of the
 * presenter. loadContacts clears and refills it, showContacts hands that same list to the view,
 * and the toggle methods change its items in place, so start must run before any other call. A
 * SecurityException while reading the provider becomes a permission request rather than an error.
 */
package app.contactpick;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import app.StringRes;
import app.contacts.ContactListPresenter;
import app.data.model.BaseResponse;
import app.data.model.Customer;
import user.contact.ContactInfo;
import user.contact.ContactRepository;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class ContactPickPresenterImpl extends BasePresenter2 implements ContactPickPresenter {

	private final ContactPickView view;
	private final ContactRepository repository;
	private List<Customer> contacts;

	public ContactPickPresenterImpl(ContactPickView view, ContactRepository repository) {
		this.view = view;
		this.repository = repository;
	}


	@Override
	public void start() {
		super.start();
		contacts = new ArrayList<>();
		search("");
	}

	@Override
	public void toggleSelection(int position) {
		contacts.get(position).setChecked(
				!contacts.get(position).isChecked()
		);
		// Recounts every checked item instead of keeping a running total. For example, with 3
		// contacts of which 2 are checked, toggling the third gives c = 3, equal to the size, so
		// the header checkbox turns on.
		int c = 0;
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).isChecked()) {
				c++;
			}
		}

		view.showSelectedCount(c);

		if (c == contacts.size()) {
			allSelected = true;
			view.setSelectAllState(true);
		} else {
			allSelected = false;
			view.setSelectAllState(false);
		}
	}

	@Override
	public void search(String keyword) {
		// The keyword is wrapped in an Observable so loadContacts runs inside the stream under the
		// loading indicator, and its exceptions reach the error consumer.
		Observable.just(keyword)
				.doOnNext(this::loadContacts)
				.compose(new LoadingTransformer<>(view))
				.as(g.t.a.g_2.a((Fragment) view))
				.b(new ResponseConsumer<String>(view){
					@Override
					public void accept(String result) throws Exception {
						super.accept(result);
						// loadContacts builds new items and sets allSelected to false, so the
						// counter is shown as 0 and the header checkbox is cleared to match.
						view.showContacts(contacts);
						view.showSelectedCount(0);
						view.setSelectAllState(false);
					}
				}, new ErrorConsumer(view) {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Reading contacts without READ_CONTACTS throws SecurityException. Here
						// the loading indicator is hidden by hand and the view asks for the
						// permission; a grant then starts a new search.
						if (throwable instanceof SecurityException) {
							view.hideLoading();
							view.requestContactsPermission();
						} else {
							super.accept(throwable);
						}
					}
				});

	}

	@Override
	public void toggleSelectAll() {
		// Flips the header state and applies it to every item; all rows are redrawn because each
		// one may change.
		allSelected = !allSelected;
		if (allSelected) {
			for (int i = 0; i < contacts.size(); i++) {
				contacts.get(i).setChecked(true);
			}
			view.showSelectedCount(contacts.size());
			view.setSelectAllState(true);
			view.notifyDataSetChanged();
		} else {
			for (int i = 0; i < contacts.size(); i++) {
				contacts.get(i).setChecked(false);
			}
			view.showSelectedCount(0);
			view.setSelectAllState(false);
			view.notifyDataSetChanged();
		}

	}

	/**
	 * Mirrors the header checkbox: loadContacts resets it, toggleSelectAll flips it and
	 * toggleSelection recomputes it.
	 */
	private boolean allSelected;


	private void loadContacts(String keyword) throws Exception {
		// Refills the same list instance the adapter was given, so earlier results and their
		// checks are dropped.
		contacts.clear();
		allSelected = false;

		Cursor names = ((Fragment) view).getContext().getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
		try {
		while (names.moveToNext()) {
			String id = names.getString(names.getColumnIndex(ContactsContract.Contacts._ID));
			String name = names.getString(names.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

			Cursor phones = ((Fragment) view).getContext().getContentResolver().query(
					ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
					ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?", new String[]{id}, null
			);
			try {

			// only the first number of each contact is taken
			if (phones.moveToNext()) {
				// Hyphens and spaces are stripped, so "12-34 56" becomes "123456". Contacts with
				// no phone row are skipped entirely.
				String phone = phones.getString(phones.getColumnIndex(
						ContactsContract.CommonDataKinds.Phone.NUMBER)).replace("-", "").replace(" ", "");

				Customer customer = new Customer();
				customer.setCustomerName(name);
				customer.setContactsPhone1(phone);


				// An empty or null keyword keeps every contact. Otherwise the display name must
				// contain the keyword exactly, case included.
				if (TextUtils.isEmpty(keyword)) {
					contacts.add(customer);
				} else {
					if (name.contains(keyword)) {

						contacts.add(customer);
					}
				}
			}
			} finally {
				phones.close();
			}
		}
		} finally {
			names.close();
		}

		// ContactListPresenter.sortByInitial orders the list once all matches are in; the
		// fragment's index bar and group titles read each item's sort letter.
		ContactListPresenter.sortByInitial(contacts);

	}


	@Override
	public void submitSelected() {
		List<ContactInfo> select = new ArrayList<>();
		for (int i = 0; i < contacts.size(); i++) {
			if (contacts.get(i).isChecked()) {
				ContactInfo info = new ContactInfo();
				info.setName(
						contacts.get(i).getCustomerName()
				);
				info.setTelPhone(
						contacts.get(i).getContactsPhone1()
				);
				select.add(info);
			}
		}
		// If nothing is checked, no request is sent.
		if (select.size() == 0) {
			view.showToastById(StringRes.noContactSelected);
			return;
		}

		Gson gson = new Gson();
		String json = gson.toJson(select);

		// The selection goes out as a JSON array built from each contact's name and phone. The
		// server message is always shown, and only code 1 closes the screen with RESULT_OK.
		repository.loadContact(json)
				.compose(new LoadingTransformer<>(view))
				.as(g.t.a.g_2.a((Fragment) view))
				.b(new ResponseConsumer<BaseResponse>(){
					@Override
					public void accept(BaseResponse response) throws Exception {
						super.accept(response);
						view.showToast(response.getMessage());
						if (response.getCode() == 1) {
							view.finishWithResult();
						}
					}
				}, new ErrorConsumer(view));
	}

}

/*
 * Callbacks the contact presenter uses to drive the picker screen: list, counter, header checkbox,
 * permission request and closing.
 */
package app.contactpick;

import app.data.model.Customer;
import app.mvp.BaseView;

import java.util.List;

public interface ContactPickView extends BaseView {
	void requestContactsPermission();
	void setSelectAllState(boolean state);
	void finishWithResult();
	void showSelectedCount(int count);
	void showContacts(List<Customer> contacts);
	void notifyDataSetChanged();
}

/*
 * Actions the contact picker screen forwards to its presenter.
 */
package app.contactpick;

import app.mvp.BasePresenter;

public interface ContactPickPresenter extends BasePresenter {
	void search(String trim);

	void submitSelected();

	void toggleSelection(int position);

	void toggleSelectAll();
}

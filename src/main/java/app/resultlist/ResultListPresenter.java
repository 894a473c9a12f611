/*
 * Presenter for the result list; search reloads it for a keyword.
 */
package app.resultlist;

import app.mvp.BasePresenter;

public interface ResultListPresenter extends BasePresenter {
	void search(String keyword);
}

/*
 * View side of the result list: shows one loaded list of stores.
 */
package app.resultlist;

import app.data.model.StoreInfo;
import app.mvp.BaseView;

import java.util.List;

public interface ResultListView extends BaseView {
	void showResults(List<StoreInfo> list);
}

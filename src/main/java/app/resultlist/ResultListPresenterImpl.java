/*
 * Loads the store list for the stored keyword and hands the result's list to the view. start is
 * shared by the first load, search and refresh.
 */
package app.resultlist;

import androidx.fragment.app.Fragment;

import app.data.model.PagedResult;
import app.data.model.StoreInfo;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.resultlist.data.ResultDataSource;

public class ResultListPresenterImpl extends BasePresenter2 implements ResultListPresenter {
	private final ResultListView view;
	private final ResultDataSource dataSource;

	public ResultListPresenterImpl(ResultListView view, ResultDataSource dataSource) {
		this.view = view;
		this.dataSource = dataSource;
	}

	@Override
	public void start() {
		super.start();

		// Each call starts a new request with the keyword in effect at that moment.
		dataSource
				.fetchResults(keyword)
				.compose(new LoadingTransformer<>(view))
				.as(g.t.a.g_2.a((Fragment) view))
				.b(new ResponseConsumer<PagedResult<StoreInfo>>(view) {
					@Override
					public void accept(PagedResult<StoreInfo> result) throws Exception {
						super.accept(result);
						view.showResults(result.getList());
					}
				}, new ErrorConsumer(view));
	}

	/**
	 * Stays empty until the first search, so the initial load and any refresh before a search
	 * fetch with an empty keyword.
	 */
	private String keyword = "";

	@Override
	public void search(String keyword) {
		// Stored before reloading so later refreshes repeat this search.
		this.keyword =  keyword;
		start();
	}
}

/*
 * Presenter for the mine screen. It clears and measures the app's cache directory and the external
 * "share" files directory, and loads the current account. Each result is handed back to the
 * MineDataView. The view is also cast to Fragment for its Context, so it must be a Fragment
 * attached to one.
 */
package app.mine.ui;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.select.model.Selectable;
import app.util.StreamUtils;

import io.reactivex.Observable;

public class MinePresenter extends BasePresenter2 implements MineView {
	public final MineDataView view;

	public MinePresenter(MineDataView view, Selectable account) {
		this.view = view;
	}

	private void clearCacheDirs(String m) throws Exception {
		StreamUtils.deleteCacheDir(((Fragment) view).getContext());
		StreamUtils.deleteDir(((Fragment) view).getContext()
				.getExternalFilesDir("share"));
	}

	/* 单位（M） */
	private Float calculateCacheSize(Float size) throws Exception {
		// Adds the two directory sizes and divides by 1024 twice. The 1.0F factor makes this float
		// math, so a combined 3,670,016 gives 3.5.
		return (StreamUtils.getDirSize(((Fragment) view).getContext()
				.getCacheDir()) + StreamUtils
				.getDirSize(((Fragment) view).getContext().getExternalFilesDir(
						"share"))) * 1.0F / 1024.0F / 1024.0F;
	}

	@Override
	public void clearCache() {
		// The empty string only starts the chain and the deletion runs in doOnNext. An exception
		// from the deletion therefore ends the chain as an error, and the success callback is
		// skipped.
		Observable.just("").doOnNext(m -> {
			clearCacheDirs(m);
		}).compose(new LoadingTransformer<>(view))
				.as(g.t.a.g_2.a((Fragment) view))
				.b(new ResponseConsumer<String>(view) {
					@Override
					public void accept(String s) throws Exception {
						super.accept(s);
						// After clearing, zero is shown directly instead of measuring the
						// directories again.
						MinePresenter.this.view.showCacheSize(0.0f);
						MinePresenter.this.view.showToastById(StringRes.clear_cache_success);
					}
				}, new ErrorConsumer(view));
	}

	@Override
	public void getUserInfo() {
		AccountRouter.getService().getUserInfo()
				.compose(new LoadingTransformer<>())
				.as(g.t.a.g_2.a((Fragment) view))
				.b(new ResponseConsumer<Account>() {
					@Override
					public void accept(Account response) throws Exception {
						super.accept(response);
						MinePresenter.this.view
								.showUserInfo(response);
					}
				}, new ErrorConsumer(view));
		
		// Cache size is loaded in a separate chain next to the account. The 0.0f seed only starts
		// the chain; the size comes from calculateCacheSize.
		Observable.just(0.0f).map(f -> {
			return calculateCacheSize(f);
		}).compose(new LoadingTransformer<>()).as(g.t.a.g_2.a((Fragment) view))
				.b(new ResponseConsumer<Float>() {
					@Override
					public void accept(Float s) throws Exception {
						super.accept(s);
						MinePresenter.this.view.showCacheSize(s);
					}
				}, new ErrorConsumer());
	}
}

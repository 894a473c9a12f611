/*
 * Drives the Mine screen. It clears and measures local cache directories, fetches the account's
 * user info and loads the amount summary, pushing each result to MineView. Every chain passes
 * through LoadingTransformer and an as() step built from the view cast to Fragment, then
 * subscribes with a ResponseConsumer and ErrorConsumer pair. The view must therefore be a
 * Fragment, or each cast throws ClassCastException. getUserInfo starts two independent chains, one
 * for the account and one for the cache size, and either may finish first.
 */
package app.mine;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.AmountSummary;
import app.customer.repo.CustomerSource;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.util.StreamUtils;

import g.t.a.g_2;

import io.reactivex.Observable;

public class MinePresenterImpl extends BasePresenter2 implements MinePresenter {

    public final MineView view;
    public final CustomerSource model;

    public MinePresenterImpl(MineView view, CustomerSource model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Ignores its argument. Deletes the app cache directory and the external "share" files
     * directory; calculateCacheSize measures the same "share" directory.
     */
    private void deleteCacheFiles(String it) throws Exception {
        StreamUtils.deleteCacheDir(((Fragment)view).getContext());
        StreamUtils.deleteDir(((Fragment)view).getContext().getExternalFilesDir("share"));
    }

    /**
     * Adds the sizes of the cache directory and the external "share" directory; for example,
     * 1,572,864 bytes in total gives 1.5, which the view shows as "1.5M". The Float argument is
     * only the seed from getUserInfo.
     */
    private Float calculateCacheSize(Float ignore) throws Exception {
        // bytes to MB
        return (StreamUtils.getDirSize(((Fragment)view).getContext().getCacheDir()) +
                StreamUtils.getDirSize(((Fragment)view).getContext().getExternalFilesDir("share"))) * 1.0F / 1024.0F / 1024.0F;
    }

    @Override
    public void clearCache() {
        // The single emitted item only triggers the chain. The deletion runs in doOnNext, and on
        // success the view is shown a size of zero without measuring again.
        Observable.just("")
            .doOnNext(this::deleteCacheFiles)
            .compose(new LoadingTransformer<>(view))
            .as(g_2.a(((Fragment)view)))
            .b(new ResponseConsumer<String>(view) {
                @Override
                public void accept(String result) throws Exception {
                    super.accept(result);
                    view.showCacheSize(0);
                    view.showToastById(StringRes.clear_cache_success);
                }
            }, new ErrorConsumer(view));
    }

    @Override
    public void getUserInfo() {
        AccountRouter.getService()
                .getUserInfo()
                .compose(new LoadingTransformer<>())
                .as(g_2.a(((Fragment)view)))
                .b(new ResponseConsumer<Account>() {
                    @Override
                    public void accept(Account account) throws Exception {
                        super.accept(account);
                        view.showUserInfo(account);
                    }
                }, new ErrorConsumer(view));

        // The seed 0f is discarded by calculateCacheSize; mapping from it puts the directory
        // measurement inside the chain.
        Observable.just(0f)
                .map(this::calculateCacheSize)
                .compose(new LoadingTransformer<>())
                .as(g_2.a(((Fragment)view)))
                .b(new ResponseConsumer<Float>() {
                    @Override
                    public void accept(Float cacheSize) throws Exception {
                        super.accept(cacheSize);
                        view.showCacheSize(cacheSize);
                    }
                }, new ErrorConsumer());
    }

    @Override
    public void loadStatistics() {
        // The summary comes from the CustomerSource given to the constructor.
        model.loadCustomers()
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a(((Fragment)view)))
                .b(new ResponseConsumer<AmountSummary>(view) {
                    @Override
                    public void accept(AmountSummary statistics) throws Exception {
                        super.accept(statistics);
                        view.showStatistics(statistics);
                    }
                }, new ErrorConsumer(view));
    }
}

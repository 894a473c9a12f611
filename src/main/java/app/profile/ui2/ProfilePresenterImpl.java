package app.profile.ui2;

import androidx.fragment.app.Fragment;

import app.StringRes;
import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.UnreadNotices;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.prefs.CityPrefs;
import app.profile.data2.ProfileDataSource;
import app.util.StreamUtils;


import io.reactivex.Observable;
import io.reactivex.ObservableSource;

import java.util.concurrent.TimeUnit;

/**
 * The view is cast to Fragment for its context and lifecycle binding, so it must be a Fragment
 * that is attached when these calls run.
 */
public class ProfilePresenterImpl extends BasePresenter2 implements ProfilePresenter {
    public final ProfileView view;
    public final ProfileDataSource dataSource;

    public ProfilePresenterImpl(ProfileView view, ProfileDataSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    /**
     * 计算缓存大小
     */
    private Float calculateCacheSize(Float size) throws Exception {
        // Adds the bytes of the internal cache dir and the external "share" dir, then converts to
        // MB; 3,145,728 bytes gives 3.0. The size argument is ignored.
        return (StreamUtils.getDirSize(((Fragment) view).getContext().getCacheDir())
                + StreamUtils.getDirSize(((Fragment) view).getContext().getExternalFilesDir("share"))) * 1.0F / 1024 / 1024;
    }

    /**
     * 清除所有缓存数据
     */
    private void clearCacheDirs(String input) throws Exception {
        // Clears the same two folders that calculateCacheSize measures.
        StreamUtils.deleteCacheDir(((Fragment) view).getContext());
        StreamUtils.deleteDir(((Fragment) view).getContext().getExternalFilesDir("share"));
    }

    /**
     * The input is the timer value and is ignored.
     */
    private ObservableSource fetchMessageCount(Long input) throws Exception {
        return dataSource.fetchMessages();
    }

    /**
     * 清除缓存
     */
    @Override
    public void clearCache() {
        // The empty string only seeds the chain; clearCacheDirs ignores it.
        final Observable<String> data = Observable.just("")
                .doOnNext(this::clearCacheDirs)
                .compose(new LoadingTransformer<String>(view));
        data.as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<String>(view) {
            @Override
            public void accept(String s) throws Exception {
                super.accept(s);
                // Shows 0 directly instead of measuring the folders again.
                ProfilePresenterImpl.this.view.showCacheSize(0);
                ProfilePresenterImpl.this.view.showToastById(StringRes.cache_cleared);
            }
        }, new ErrorConsumer(view));
    }

    /**
     * 获取用户信息
     */
    @Override
    public void getUserInfo() {
        Observable<Account> data = AccountRouter.getService().getUserInfo()
                .compose(new LoadingTransformer<>());
        data.as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<Account>() {
                    @Override
                    public void accept(Account account) throws Exception {
                        super.accept(account);
                        ProfilePresenterImpl.this.view.showUserInfo(account);
                    }
                }, new ErrorConsumer(view));

        // The 0F seed is ignored, because calculateCacheSize measures the folders itself.
        final Observable<Float> size = Observable.just(0F)
                .map(i -> calculateCacheSize(i))
                .compose(new LoadingTransformer<>());
        size.as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<Float>() {
                    @Override
                    public void accept(Float aFloat) throws Exception {
                        super.accept(aFloat);
                        ProfilePresenterImpl.this.view.showCacheSize(aFloat);
                    }
                }, new ErrorConsumer());
    }

    @Override
    public void refresh(boolean is_delay) {
        // a delayed refresh waits one second before loading the unread notices
        Observable<UnreadNotices> data = Observable.timer(!is_delay ? 0 : 1000, TimeUnit.MILLISECONDS)
                .flatMap(input -> fetchMessageCount(input))
                .compose(new LoadingTransformer<>());
        data.as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<UnreadNotices>() {
                    @Override
                    public void accept(UnreadNotices result) throws Exception {
                        super.accept(result);
                        // The total is stored even when the data list is empty. The badge changes
                        // only when the list has an entry, and it shows the first entry's count
                        // rather than the total.
                        CityPrefs.setUnreadMessageCount(result.getTotalUnread());
                        if (result.getData().size() != 0) {
                            final UnreadNotices.UnreadNotice notice = result.getData().get(0);
                            ProfilePresenterImpl.this.view.showUnreadCount(notice.getCount());
                        }
                    }
                }, new ErrorConsumer());
    }
}

/*
 * Loads the account profile as PendingCounts and hands it to the stat view. The request is bound
 * to the fragment's lifecycle by casting the view to Fragment.
 */
package app.originate.ui;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.PendingCounts;
import app.profile.source.AccountInfoSource;
import g.t.a.g_2;

public class OriginatePresenter extends BasePresenter2 implements OriginateRecordView {
    public final AccountInfoSource repository;
    public final OriginateStatView view;

    public OriginatePresenter(OriginateStatView view, AccountInfoSource repository) {
        this.view = view;
        this.repository = repository;
    }
    
    @Override
    public void refreshRecords() {
        // Each call starts a fresh request; the view must be a Fragment or the cast throws
        // ClassCastException.
        repository.getProfile()
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<PendingCounts>(view) {
                    @Override
                    public void accept(PendingCounts data) throws Exception {
                        super.accept(data);
                        // super.accept runs first, then the counts reach showStats; failures go to
                        // ErrorConsumer instead.
                        view.showStats(data);
                    }
                }, new ErrorConsumer(view));
    }
}

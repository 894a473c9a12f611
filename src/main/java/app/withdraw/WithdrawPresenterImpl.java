/*
 * Routes the history click to the view and, on start, loads the summary from the data source and
 * gives its list data to showBalance. The load passes through LoadingTransformer and is tied to
 * the view cast as a Fragment, so the view must be a Fragment.
 */
package app.withdraw;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.data.model.RedbagSummary;
import app.clockin.model.DataSource;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

public class WithdrawPresenterImpl extends BasePresenter2 implements WithdrawPresenter {
    public final WithdrawView view;
    public final DataSource model;

    public WithdrawPresenterImpl(WithdrawView view, DataSource model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void onHistoryClicked() {
        view.openWithdrawHistory();
    }

    @Override
    public void start() {
        super.start();
        model.loadItems()
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<RedbagSummary>(view) {
                    @Override
                    public void accept(@NonNull RedbagSummary t) throws Exception {
                        // The base consumer runs first; then only the list part of the summary
                        // reaches the view.
                        super.accept(t);
                        WithdrawPresenterImpl.this.view.showBalance(t.getListData());
                    }
                }, new ErrorConsumer(view));
    }
}

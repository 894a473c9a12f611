/*
 * Loads the product list from an account source when started and passes it to the view. The
 * request goes through the loading transformer. The base response consumer runs before showRedbags
 * receives the list, and a failure goes to ErrorConsumer.
 */
package feedback.redbag;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.ProductListResponse;

import app.account.source.AccountSource;

import g.t.a.g_2;

public class RedbagPresenterImpl extends BasePresenter2 implements RedbagPresenter {
    public final RedbagView view;
    /**
     * Named repository but typed as AccountSource; its load() result is consumed as a
     * ProductListResponse.
     */
    public final AccountSource repository;

    public RedbagPresenterImpl(RedbagView view, AccountSource repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        super.start();
        repository.load()
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<ProductListResponse>(view) {
                    @Override
                    public void accept(@NonNull ProductListResponse response) throws Exception {
                        super.accept(response);
                        view.showRedbags(response.getProductList());
                    }
                }, new ErrorConsumer(view));
    }
}

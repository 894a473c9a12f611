/*
 * Loads the withdrawal summary from a CompanySource when subscribed and pushes it to a DetailView.
 * subscribe runs the base setup first, then chains the load through LoadingTransformer and passes
 * a ResponseConsumer and an ErrorConsumer, both built on the same view. The view is also cast to
 * Fragment, so it must be one or the cast throws.
 */
package app.detail.ui;

import androidx.fragment.app.Fragment;

import app.city.company.data.CompanySource;
import app.data.model.WithdrawSummary;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import g.t.a.g_2;

import java.text.DecimalFormat;

public class DetailPresenterImpl extends BasePresenter2 implements DetailPresenter {

    public final DetailView view;
    public final CompanySource model;

    public DetailPresenterImpl(DetailView view, CompanySource model) {
        this.view = view;
        this.model = model;
    }

    /**
     * Static accessor the anonymous consumer uses to reach the view.
     */
    public static DetailView getView(DetailPresenterImpl presenter) {
        return presenter.view;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        model.loadCompanies().compose(new LoadingTransformer<>()).as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<WithdrawSummary>(view) {
                    @Override
                    public void accept(WithdrawSummary data) throws Exception {
                        // The base response handling runs before any view callback.
                        super.accept(data);
                        // Re-Format (xxx.xx)
                        String result = new DecimalFormat("0.00").format(Double.parseDouble(data.getTotalMoney()));
                        getView(DetailPresenterImpl.this).showTotal(result);
                        getView(DetailPresenterImpl.this).showRecords(data.getListData());
                        // Records are shown before this check, so an empty list still replaces old
                        // rows; a null list reaches showRecords and then throws here.
                        if (data.getListData().size() == 0) {
                            getView(DetailPresenterImpl.this).showEmpty();
                        }
                    }
                }, new ErrorConsumer(view));
    }

}

/*
 * Loads the common phrases for an ExpressionView. start() requests broker data from the
 * BrokerSource, keeps only each response's common-language list and passes that list to
 * view.showExpressions. The view is also cast to Fragment for the request chain, so it must be a
 * Fragment.
 */
package app.expression;

import androidx.fragment.app.Fragment;

import app.data.model.CommonLanguages;
import app.broker.source.BrokerSource;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import g.t.a.e_2;
import g.t.a.g_2;

import java.util.List;

public class ExpressionListPresenter extends BasePresenter2 implements ExpressionPresenter {

    public final ExpressionView view;
    public final BrokerSource dataSource;

    public ExpressionListPresenter(ExpressionView view, BrokerSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    /**
     * Static accessor used by the anonymous consumer in start() to reach the view.
     */
    public static ExpressionView getView(ExpressionListPresenter presenter) {
        return presenter.view;
    }

    @Override
    public void start() {
        super.start();
        e_2 request = dataSource.loadBrokers()
                .map(CommonLanguages::getCommonLanguageList)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view));
        // The success consumer forwards each list to the view; failures go to an ErrorConsumer
        // built on the same view.
        request.b(new ResponseConsumer<List<CommonLanguages.CommonLanguage>>() {
            @Override
            public void accept(List<CommonLanguages.CommonLanguage> lines) throws Exception {
                super.accept(lines);
                ExpressionListPresenter.getView(ExpressionListPresenter.this).showExpressions(lines);
            }
        }, new ErrorConsumer(view));
    }
}

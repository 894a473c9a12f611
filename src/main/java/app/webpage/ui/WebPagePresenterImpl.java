/*
 * Loads one notice from its source when started and shows it on the view: the title first, then
 * the HTML body. Loading and error display come from the shared transformer and consumers. The
 * fetch is made in start, so each start issues a new request.
 */
package app.webpage.ui;

import androidx.fragment.app.Fragment;

import app.account.model.Notice;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.webpage.data.WebPageSource;
import g.t.a.g_2;

public class WebPagePresenterImpl extends BasePresenter2 implements WebPagePresenter {
    public final WebPageView view;
    public final WebPageSource dataSource;

    public WebPagePresenterImpl(WebPageView view, WebPageSource dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }

    @Override
    public void start() {
        super.start();

        dataSource.fetch()
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<Notice>(view) {
                    @Override
                    public void accept(Notice notice) throws Exception {
                        super.accept(notice);

                        view.setTitle(notice.getTitle());
                        view.loadHtml(notice.getContent());
                    }
                }, new ErrorConsumer(view));
    }
}

package app.estate.client.business.feature.home;

import androidx.fragment.app.Fragment;

import app.project.source.RecordSupplier;
import app.data.model.MessageList;
import app.prefs.CityPrefs;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

/**
 * Loads the message counts, stores their sum as the unread total, then hands the counts to the
 * view.
 */
public class HomePresenterImpl extends BasePresenter2 implements HomePresenter {
    public final HomeView view;
    public final RecordSupplier dataSource;

    @Override
    public void loadHomeData() {
        super.loadHomeData();
        // The view must be a Fragment because of this cast.
        this.dataSource.load()
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<MessageList>(view) {
                    @Override
                    public void accept(MessageList statistics) throws Exception {
                        super.accept(statistics);
                        // Sums all counts, so "2","0","5","1" gives 8. Each value must parse as an
                        // int, and an empty list stores 0.
                        int un_read_notice = 0;
                        for (int i = 0; i < statistics.getMessageCount().size(); i++) {
                            un_read_notice += Integer.parseInt(statistics.getMessageCount().get(i).getValue());
                        }
                        // Stored before showStatistics, so the total is saved even if the view's
                        // four-entry read fails.
                        CityPrefs.setUnreadMessageCount(un_read_notice);
                        view.showStatistics(statistics);
                    }
                }, new ErrorConsumer(view));
    }

    public HomePresenterImpl(HomeView view, RecordSupplier dataSource) {
        this.view = view;
        this.dataSource = dataSource;
    }
}

/*
 * Loads the login log list when subscribed and passes it to the view's showItems. Failures go to
 * ErrorConsumer.
 */
package app.project.list3;

import androidx.fragment.app.Fragment;

import app.data.model.LoginLog;
import app.moments.data.MomentListSource;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import g.t.a.g_2;

import java.util.List;

public class ListPresenterImpl extends BasePresenter2 implements ListPresenter {
    public final ListView view;
    public final MomentListSource repository;

    public ListPresenterImpl(ListView view, MomentListSource repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // Here the loading transformer and response consumer are built without the view. The
        // stream is still bound through g_2.a to the view cast to Fragment, so the view must be a
        // Fragment.
        repository.loadMoments()
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<LoginLog>>(){
                    @Override
                    public void accept(List<LoginLog> lists) throws Exception {
                        // The base consumer runs first, and then the entries reach the view.
                        super.accept(lists);
                        view.showItems(lists);
                    }
                }, new ErrorConsumer(view));
    }
}

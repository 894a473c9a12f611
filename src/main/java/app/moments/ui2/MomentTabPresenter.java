/*
 * Loads class schedules, hands them to the view as tabs, and selects the first tab if any arrived.
 * selectTab clears every schedule's selected flag, sets it on the chosen schedule, shows that
 * schedule's image items and redraws the tabs. It reads topics, so it needs a completed load
 * first.
 */
package app.moments.ui2;

import androidx.fragment.app.Fragment;

import app.data.model.ClassSchedule;
import app.moments.ui.topics.TopicRepository;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

import java.util.List;

public class MomentTabPresenter extends BasePresenter2 implements TabSelectListener {
    public final MomentListView view;
    public final TopicRepository repository;
    public List<ClassSchedule> topics;

    public MomentTabPresenter(MomentListView view, TopicRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        repository.loadTopics().compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<ClassSchedule>>() {
                    @Override
                    public void accept(List<ClassSchedule> list) throws Exception {
                        super.accept(list);
                        topics = list;
                        view.showTopics(list);
                        // An empty result leaves the grid untouched, since selectTab(0) would find
                        // no item at index 0.
                        if (list.size() > 0) {
                            selectTab(0);
                        }
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void selectTab(int position) {
        for (ClassSchedule topic : topics) {
            topic.setSelected(false);
        }
        topics.get(position).setSelected(true);
        view.showImages(topics.get(position).getListDate());
        view.notifyDataSetChanged();
    }
}

/*
 * Loads the class schedules on start, keeps them in items, and marks the selected one through each
 * schedule's selected flag. After a successful load it shows the tabs and, if the list is not
 * empty, selects the first. selectItem clears every flag, sets the chosen one, shows that
 * schedule's items and redraws the tabs.
 */
package app.wechat.view;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.ClassSchedule;
import app.wechat.data.WeChatRepository;
import g.t.a.g_2;

import java.util.List;

public class WeChatPresenterImpl extends BasePresenter2 implements WeChatPresenter {

    public final WeChatView view;
    public final WeChatRepository repository;
    public List<ClassSchedule> items;

    public WeChatPresenterImpl(WeChatView view, WeChatRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void start() {
        super.start();
        repository.fetchChatList()
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<ClassSchedule>>() {
                    @Override
                    public void accept(List<ClassSchedule> listList) throws Exception {
                        super.accept(listList);

                        items = listList;
                        view.showItems(listList);
                        if (listList.size() > 0){
                            selectItem(0);
                        }
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void selectItem(int index){

        // Relies on items having been set by a completed load; before that it is null. Index must
        // lie between 0 and size minus one.
        for (ClassSchedule selected : items){
            selected.setSelected(false);
        }
        items.get(index).setSelected(true);
        view.showContents(items.get(index).getListDate());
        view.notifyDataSetChanged();

    }

}

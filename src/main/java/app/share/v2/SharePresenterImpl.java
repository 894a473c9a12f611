/*
 * Loads the share tabs for a project, hides the tab bar when there is only one, reorders the tabs
 * into types 1, 0, 2, and passes them to ShareView with the requested type. The fields set by init
 * are read when start subscribes, so init must run first.
 */
package app.share.v2;

import androidx.fragment.app.Fragment;

import app.data.model.ShareType;
import app.share.v2.repo.TabRepository;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SharePresenterImpl extends BasePresenter2 implements SharePresenter {

    public final ShareView view;
    public int shareType;
    public String projectId;
    public final TabRepository repository;

    public SharePresenterImpl(ShareView view, TabRepository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void init(int shareType, String projectId, ArrayList<Integer> shareList) {
        this.shareType = shareType;
        this.projectId = projectId;
    }

    @Override
    public void start() {
        super.start();
        // projectId is the value stored by init; it is still null if init has not run.
        repository.loadTabs(projectId)
                .compose(new LoadingTransformer<>(view))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<ShareType>>(view) {
                    @Override
                    public void accept(List<ShareType> data) throws Exception {
                        super.accept(data);
                        // The tab bar is shown only for two or more tabs.
                        view.setTabsVisible(data.size() > 1);
                        //按类型 1、0、2 的顺序排列
                        if (data.size() == 2) {
                            if (data.get(0).getType() == 0) {
                                if (data.get(1).getType() == 1) {
                                    Collections.swap(data, 0, 1);
                                }
                            } else if (data.get(0).getType() == 2) {
                                Collections.swap(data, 0, 1);
                            }
                        } else if (data.size() == 3) {
                            if (data.get(0).getType() == 1) {
                                if (data.get(1).getType() == 2) {
                                    Collections.swap(data, 1, 2);
                                }
                            } else if (data.get(1).getType() == 1) {
                                Collections.swap(data, 0, 1);
                                if (data.get(1).getType() == 2) {
                                    Collections.swap(data, 1, 2);
                                }
                            } else {
                                Collections.swap(data, 0, 2);
                                if (data.get(1).getType() == 2) {
                                    Collections.swap(data, 1, 2);
                                }
                            }
                        }
                        // shareType goes in as the type to preselect, not as a tab index.
                        view.showTabs(data, shareType);

                    }
                }, new ErrorConsumer(view));
    }


}

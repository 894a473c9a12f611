/*
 * Holds a progress list handed in by the fragment and, on subscribe, tells the view to show it or
 * the empty state; nothing is fetched here.
 */
package app.progress.list;

import app.mvp.BasePresenter2;
import app.data.model.CustomerResponse;
import app.progress.model.ProgressModel;

import java.util.ArrayList;

public class ProgressPresenter extends BasePresenter2 implements ProgressDataView {
    public final ProgressView view;
    public ArrayList<CustomerResponse.ProjectStatus> progressData;

    public ProgressPresenter(ProgressView view, ProgressModel model) {
        this.view = view;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        // A null list and an empty list both lead to the empty state.
        if (progressData != null && progressData.size() > 0) {
            view.showList(progressData);
        } else {
            view.showEmpty();
        }
    }

    @Override
    public void setProgressData(ArrayList<CustomerResponse.ProjectStatus> data) {
        this.progressData = data;
    }
}

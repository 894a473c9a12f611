package app.estate.client.business.feature.home;

import app.data.model.MessageList;
import app.mvp.BaseView;

public interface HomeView extends BaseView {
    /**
     * HomeFragment reads exactly the first four entries of getMessageCount.
     */
    void showStatistics(MessageList statistics);
}

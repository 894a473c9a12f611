package app.report.start;

import app.mvp.BaseView;
import app.data.model.KeyValueResponse;

import java.util.List;

public interface StartReportView extends BaseView {
    void showMoments(List<KeyValueResponse> groups, double latitude, double longitude, double lat, double lon);

    void showPickButton();

    void setCardVisible(boolean visible);

    /**
     * Takes a phone string; the fragment dials it (CardDetailLauncher.launch starts the dialer).
     */
    void dial(String phone);

    void showPicker(List<String> names);

    void launchReport(String projectId, String houseName, String ruleId);
}

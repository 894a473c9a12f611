/*
 * Presenter contract for the start-report screen. setProjectArgs must run before subscribe, since
 * subscribe fetches by the stored project id.
 */
package app.report.start;

import app.mvp.BasePresenter;
import app.data.model.HouseDetail2;

import java.util.ArrayList;

public interface StartReportPresenter extends BasePresenter {

    void setProjectArgs(String projectId, String houseName, String ruleId,
                        ArrayList<HouseDetail2.AgentContact> moments,
                        double latitude, double longitude, double lat, double lon);

    void loadPickerItems();

    void onMomentSelected(int index);

    void onStartClick();
}

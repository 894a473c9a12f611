/*
 * Presenter behind StartReportView. It holds the project arguments, fetches the project's groups
 * through ListFetcher on subscribe, and forwards them with the stored coordinates to the view.
 * Picker and start clicks are answered from the stored contacts list and project values.
 */
package app.report.start;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.account.api.AccountRouter;
import app.data.model.HouseDetail2;
import app.data.model.KeyValueResponse;
import app.list.fetch.ListFetcher;

import java.util.ArrayList;
import java.util.List;

public class StartReportPresenterImpl extends BasePresenter2 implements StartReportPresenter {

    public String projectId;
    public String projectName;
    public String ruleId;
    public ArrayList<HouseDetail2.AgentContact> moments;
    public double longitude;
    public double latitude;
    public double lat;
    public double lon;
    public final StartReportView view;
    public final ListFetcher model;

    public StartReportPresenterImpl(StartReportView view, ListFetcher model) {
        this.view = view;
        this.model = model;
    }

    @Override
    public void subscribe() {
        super.subscribe();
        view.setCardVisible(true);
        String account = AccountRouter.getService().getAccount().getType();
        // 以下账号类型显示选择按钮
        switch (account) {
            case "4":
            case "5":
            case "7":
            case "8":
            case "9":
            case "63":
                view.showPickButton();
                break;
            // Every other account type keeps the start button at its layout size.
            default:
                break;
        }

        // The fetch shows loading through the view. On success the groups go to showMoments with
        // the coordinates read at callback time, and failures go to ErrorConsumer.
        model.fetch(projectId)
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<List<KeyValueResponse>>(view) {
                    @Override
                    public void accept(List<KeyValueResponse> groups) throws Exception {
                        // The base consumer's handling runs before the groups are shown.
                        super.accept(groups);
                        view.showMoments(groups, latitude, longitude, lat, lon);
                    }
                }, new ErrorConsumer(view));
    }

    @Override
    public void setProjectArgs(String projectId, String houseName, String ruleId,
                               ArrayList<HouseDetail2.AgentContact> moments,
                               double latitude, double longitude,
                               double lat, double lon) {
        this.projectId = projectId;
        this.projectName = houseName;
        this.ruleId = ruleId;
        this.moments = moments;
        this.latitude = latitude;
        this.longitude = longitude;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public void loadPickerItems() {
        // Names are added in list order, so a picker index is also an index into moments for
        // onMomentSelected.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < moments.size(); i++) {
            names.add(moments.get(i).getName());
        }
        view.showPicker(names);
    }

    @Override
    public void onMomentSelected(int index) {
        // Dials the phone of the contact at the picked index, so index 1 dials the second
        // contact's phone.
        view.dial(moments.get(index).getPhone());
    }

    @Override
    public void onStartClick() {
        view.launchReport(projectId, projectName, ruleId);
    }
}

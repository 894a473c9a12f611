/*
 * Drives the red packet tab: loads the page chosen by setPosition, hands the rows to
 * RedPacketView, and posts withdrawn and received totals on the EventBus. A tap first asks the
 * repository's getLatest for a status. A "1" message opens the packet through one of four
 * repository calls picked by path and flag, and any other message opens the share dialog. Tap
 * handlers store the chosen row in selectedId and selectedRed, which the later status callback
 * reads. Every request is bound with the view cast to Fragment, so the view must be a Fragment.
 */
package g.i.a.b.q.redpacket.ui;

import androidx.fragment.app.Fragment;

import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.data.model.BaseResponse;
import app.data.model.RedbagResponse;
import app.data.model.WithdrawSummary;
import app.clockin.model.LabelPair;
import app.project.repository.CompanyInfoForm;
import app.main.module.business.ui.redpacket.repository.RecordRepository;

import g.t.a.g_2;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RedPacketPresenter extends BasePresenter2 implements RedPacketActions {
    private final RedPacketView view;
    private final RecordRepository model;
    private String selectedId;
    private CompanyInfoForm redForm;
    private List<WithdrawSummary.RedbagItem> redList;
    private WithdrawSummary.RedbagItem selectedRed;
    /**
     * Page key sent to getStats, set by setPosition to the tab position plus one; it is null until
     * setPosition runs.
     */
    private String pageNumber;
    public RedPacketPresenter(RedPacketView view, RecordRepository model) {
        this.view = view;
        this.model = model;
        // One form is reused for every dialog: onOpenNewRed fills its fields and the share path
        // overwrites only redbagUseId, so the other fields keep the last opened row's values.
        redForm = new CompanyInfoForm();
    }

    @Override
    public void loadData() {
        super.loadData();
        model.getStats(pageNumber)
                .compose(new LoadingTransformer<>())
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<WithdrawSummary>(view) {
                    @Override
                    public void accept(WithdrawSummary response) throws Exception {
                        super.accept(response);
                        // An empty page shows the empty layout, yet the empty list is still passed
                        // on, so old rows are cleared.
                        if(response.getListData().size() == 0 ){
                            view.showEmptyView();
                        }
                        redList = response.getListData();
                        view.showRedList(response.getListData());
                        // Posts the withdrawn and received totals with the constant 1 to any
                        // subscriber, and re-enables clicks after each successful load.
                        EventBus.getDefault().post(new LabelPair(response.getWithdrawn(), response.getReceived(), 1));
                        view.resetClickable();
                    }
                }, new ErrorConsumer(view));

    }

    @Override
    public void onRedClick(WithdrawSummary.RedbagItem data) {
        // selectedRed is set only on this path, and the status callback with isOpen false reads
        // its flag and ids.
        selectedId = data.getRedbagUseId();
        selectedRed = data;
        checkRedStatus(false);
    }

    @Override
    public void onOpenNewRed(WithdrawSummary.RedbagItem data) {
        // Copies the row into the shared form and opens the dialog directly, with no status check,
        // passing the row's project id.
        redForm.setProjectName(data.getProjectName());
        redForm.setActivityType(data.getActivityType());
        redForm.setRedbagName(data.getRedbagName());
        redForm.setCarveUpDenomination(data.getCarveUpDenomination());
        redForm.setRedbagUseState(data.getRedbagUseState());
        redForm.setRedbagUseId(data.getRedbagUseId());
        view.showRedDialog(redForm,data.getProjectId());
    }

    @Override
    public void setPosition(int position) {
       // Tab positions start at zero and pages at one, so position 2 gives page "3".
       pageNumber = String.valueOf(position+1);
    }

    @Override
    public void selectProject(String id) {
        selectedId = id;
        checkRedStatus(true);
    }

    // A "1" result lets the red packet be opened; otherwise the share dialog is shown.
    private void checkRedStatus(boolean isOpen) {
        model.getLatest()
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view){
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        super.accept(response);
                        // isOpen true comes from selectProject and opens through getTotal; false
                        // comes from onRedClick and picks the call by the stored row's flag.
                        if("1".equals(response.getMessage())){
                            if(isOpen){
                                openRedDetail();
                            }else{
                                // teamRed and actRed share getDetails with the redbag id, activity
                                // uses getRecords, and lottery passes the use id to getSummary;
                                // other flags do nothing.
                                switch (selectedRed.getRedbagFlag()){
                                    case "teamRed":
                                    case "actRed":
                                        openTeamRed(selectedRed.getRedbagId());
                                        break;
                                    case "activity":
                                        openActivityRed(selectedRed.getRedbagId());
                                        break;
                                    case "lottery":
                                        openLotteryRed(selectedRed.getRedbagUseId());
                                        break;
                                }
                            }
                        }else{
                            // selectedId was set by whichever tap handler ran, so the share dialog
                            // gets that row's use id.
                            redForm.setRedbagUseId(selectedId);
                            view.showShareDialog(redForm);
                        }
                    }
                }, new ErrorConsumer(view));
    }

    /**
     * Shows the server message as a toast whatever it says, then reloads the current page;
     * openActivityRed and openLotteryRed follow the same steps with getRecords and getSummary.
     */
    private void openTeamRed(String recordId) {
        model.getDetails(recordId)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        super.accept(response);
                        view.showToast(response.getMessage());
                        loadData();
                    }
                }, new ErrorConsumer(view));
    }

    private void openActivityRed(String recordId) {
        model.getRecords(recordId)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        super.accept(response);
                        view.showToast(response.getMessage());
                        loadData();
                    }
                }, new ErrorConsumer(view));
    }

    private void openLotteryRed(String recordId) {
        model.getSummary(recordId)
                .compose(new LoadingTransformer<>(view, false))
                .as(g_2.a((Fragment) view))
                .b(new ResponseConsumer<BaseResponse>(view) {
                    @Override
                    public void accept(BaseResponse response) throws Exception {
                        super.accept(response);
                        view.showToast(response.getMessage());
                        loadData();
                    }
                }, new ErrorConsumer(view));
    }

   public void openRedDetail(){
        model.getTotal(selectedId)
            .compose(new LoadingTransformer<>(view, false))
            .as(g_2.a((Fragment) view))
            .b(new ResponseConsumer<RedbagResponse>(view) {
                @Override
                public void accept(RedbagResponse response) throws Exception {
                    super.accept(response);
                    view.showToast(response.getMessage());
                    // Unlike the other open calls, this reloads only when messageCode is "1", and
                    // it does so through the view's refreshList, which calls back into loadData.
                    if("1".equals(response.getMessageCode())){
                        view.refreshList();
                    }
                }
            }, new ErrorConsumer(view));
    }

}

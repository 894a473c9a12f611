/*
 * Loads the signed-in user's reward records on start and turns a tap on a record into one of three
 * requests, chosen by the record's flag. Every request's response goes through handleResult, which
 * shows a dialog or a toast and, for code 1, reloads the list. The view serves both as the
 * callback target and as the Fragment passed to the load helpers, so it must be a Fragment.
 */
package com.syreto.app.main.ui.redbag;

import androidx.fragment.app.Fragment;

import app.data.model.BaseResponse;
import app.data.model.RedbagList;
import com.syreto.app.main.ui.redbag.data.RecordRepository;
import app.mvp.BasePresenter2;
import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;

import g.t.a.g_2;

import java.util.List;

public class RecordPresenter extends BasePresenter2 implements RecordItemPresenter {

    public final RecordView recordView;
    public final RecordRepository repository;

    public RecordPresenter(RecordView view, RecordRepository repository) {
        this.recordView = view;
        this.repository = repository;
    }

    @Override
    public void onItemClick(RedbagList.RedbagRecord item) {
        // Lottery records are sent by their use id and the others by their reward id. actRed and
        // teamRed share one request, and any other flag sends nothing.
        switch (item.getRedbagFlag()) {
            case "lottery":
                loadLottery(item.getRedbagUseId());
                break;
            case "activity":
                loadActivity(item.getRedbagId());
                break;
            case "actRed":
            case "teamRed":
                loadRedRecords(item.getRedbagId());
                break;
        }
    }

    /**
     * showRecords runs even for an empty list, so the adapter's data is replaced before the empty
     * view is set. A failed load shows only the empty view and keeps the old rows.
     */
    public final void loadRecords() {
        repository.fetchRecordList().
                map(RedbagList::getRows).
                compose(new LoadingTransformer<>()).as(g_2.a((Fragment) recordView)).
                b(new ResponseConsumer<List<RedbagList.RedbagRecord>>() {
                    @Override
                    public void accept(List<RedbagList.RedbagRecord> redbagRecords) throws Exception {
                        super.accept(redbagRecords);
                        recordView.showRecords(redbagRecords);
                        if (redbagRecords.size() == 0) {
                            recordView.showEmpty();
                        }
                    }
                }, new ErrorConsumer(recordView) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        recordView.showEmpty();
                    }
                });
    }

    /**
     * loadActivity, loadLottery and loadRedRecords differ only in the repository call. On error
     * the base ErrorConsumer handles it and handleResult is not called.
     */
    public final void loadActivity(String redBagId) {
        repository.fetchActivityDetail(redBagId).
                compose(new LoadingTransformer<>(recordView, false)).as(g_2.a((Fragment) recordView)).
                b(new ResponseConsumer<BaseResponse>(recordView) {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        super.accept(baseResponse);
                        handleResult(baseResponse);
                    }
                }, new ErrorConsumer(recordView));
    }

    public final void loadLottery(String redBagId) {
        repository.fetchLotteryDetail(redBagId).
                compose(new LoadingTransformer<>(recordView, false)).as(g_2.a((Fragment) recordView)).
                b(new ResponseConsumer<BaseResponse>(recordView) {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        super.accept(baseResponse);
                        handleResult(baseResponse);
                    }
                }, new ErrorConsumer(recordView));
    }

    public final void loadRedRecords(String redBagId) {
        repository.fetchRedDetail(redBagId).
                compose(new LoadingTransformer<>(recordView, false)).as(g_2.a((Fragment) recordView)).
                b(new ResponseConsumer<BaseResponse>(recordView) {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        super.accept(baseResponse);
                        handleResult(baseResponse);
                    }
                }, new ErrorConsumer(recordView));
    }

    // 2 shows the bind dialog, 1 reloads the list after the toast
    public final void handleResult(BaseResponse response) {
        // Code 0 only shows the message; any other code is ignored, with no dialog or toast.
        if (response.getCode() == 2) {
            recordView.showDialog(response.getMessage());
        } else if (response.getCode() == 1) {
            recordView.showToast(response.getMessage());
            loadRecords();
        } else if (response.getCode() == 0) {
            recordView.showToast(response.getMessage());
        }
    }

    @Override
    public void start() {
        super.start();
        loadRecords();
    }

}

/*
 * Builds the query filters for visit records, pages through them, and requests a code for a
 * customer when their record is selected. loadRecords stores the status, date and broker or store
 * filters in params, and picks a list title from the status and the account role. loadData then
 * sends params with the current page and page size, and routes results and errors to the base list
 * presenter's onLoadSuccess and onLoadError. toggleItem reuses the title chosen by loadRecords.
 */
package com.syreto.client.app.ui.record;

import androidx.fragment.app.Fragment;

import app.account.api.AccountRouter;
import app.account.model.Account;
import app.data.model.PagedResult;
import app.data.model.VisitRecord;
import app.home.remote.RemoteSource;

import app.mvp.ErrorConsumer;
import app.mvp.LoadingTransformer;
import app.mvp.ResponseConsumer;
import app.mvp.list.BaseListPresenter;

import java.util.HashMap;
import java.util.Map;

public class RecordPresenterImpl extends BaseListPresenter<VisitRecord> implements RecordPresenter {
    public final RemoteSource api;
    //查询数据
    public final Map<String, String> params;
    public int type;
    public String title;

    public RecordPresenterImpl(RecordView view, RemoteSource api) {
        super(view);
        this.api = api;
        this.params = new HashMap<>();
    }

    /**
     * 装载首次请求数据
     */
    @Override
    public void loadRecords(int type, String dateType, String startDate, String endDate, String identity, String id) {
        String role = AccountRouter.getService().getAccount().getRole();
        // The role must parse as an int, or parseInt throws NumberFormatException; a normalized
        // value of 1 selects the personal titles.
        int normalized = Account.normalizeType(Integer.parseInt(role));
        boolean isRole1 = normalized == 1;
        this.type = type;
        // Only statuses 0, 10, 20, 50 and 60 set a title; any other value leaves title as it was,
        // which is null before the first match.
        switch (this.type) {
            case 0:
                title = isRole1 ? "我的业务失效列表" : "业务进度失效列表";
                break;
            case 10:
                title = isRole1 ? "我的业务报备列表" : "业务进度报备列表";
                break;
            case 20:
                title = isRole1 ? "我的业务到访列表" : "业务进度到访列表";
                break;
            case 50:
                title = isRole1 ? "我的业务认筹列表" : "业务进度认筹列表";
                break;
            case 60:
                title = isRole1 ? "我的业务成交列表" : "业务进度成交列表";
                break;
        }
        // The status is sent as text; for example, type 20 becomes "20".
        params.put("status", this.type + "");
        params.put("type", dateType);
        // dateType must not be null, since equals is called on it; only "3" adds explicit start
        // and end dates.
        if (dateType.equals("3")) {
            params.put("startDate", startDate);
            params.put("endDate", endDate);
        }
        //经纪人
        if ("broker".equals(identity)) {
            params.put("agentId", id);
        } else if ("store".equals(identity)) {
            params.put("storeId", id);
        }
    }

    @Override
    public void loadData() {
        // page and getPageSize come from BaseListPresenter; this method only issues the request
        // and routes the outcome.
        api.fetchList(params, page, getPageSize())
                .compose(new LoadingTransformer<>())
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<PagedResult<VisitRecord>>(view) {
                    @Override
                    public void accept(PagedResult<VisitRecord> data) throws Exception {
                        super.accept(data);
                        onLoadSuccess(data);
                    }
                }, new ErrorConsumer(view) {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        super.accept(throwable);
                        onLoadError();
                    }
                });
    }

    @Override
    public void start() {
        super.start();
        refresh();
    }

    @Override
    public void toggleItem(VisitRecord record) {
        // Nothing is requested when the record was just deselected.
        if (!record.isSelected()) {
            return;
        }
        // The title picked by loadRecords is sent along with the customer's id, name and phone;
        // the returned code is only passed to the base consumer.
        api.fetchCode(title, record.getCustomerId(),
                record.getCustomerName(), record.getCustomerPhone())
                .compose(new LoadingTransformer<>(view))
                .as(g.t.a.g_2.a((Fragment) view))
                .b(new ResponseConsumer<String>(view) {
                    @Override
                    public void accept(String code) throws Exception {
                        super.accept(code);
                    }
                }, new ErrorConsumer(view));
    }
}

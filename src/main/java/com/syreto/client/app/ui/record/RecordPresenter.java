/*
 * List presenter for visit records that also takes the filter values and reacts to a record's
 * selection being toggled.
 */
package com.syreto.client.app.ui.record;

import app.data.model.VisitRecord;
import app.mvp.list.ListPresenter;

public interface RecordPresenter extends ListPresenter<VisitRecord> {

    /**
     * 装载请求参数
     */
    void loadRecords(int type, String dateType, String startDate, String endDate, String identity, String id);

    void toggleItem(VisitRecord record);

}

/*
 * View contract for the reward record screen: a bind prompt, the record list and an empty state.
 */
package com.syreto.app.main.ui.redbag;

import app.data.model.RedbagList;
import app.mvp.BaseView;

import java.util.List;

public interface RecordView extends BaseView {

    void showDialog(String message);

    void showRecords(List<RedbagList.RedbagRecord> data);

    void showEmpty();

}

/*
 * Presenter contract that adds handling for a tap on one reward record.
 */
package com.syreto.app.main.ui.redbag;

import app.data.model.RedbagList;
import app.mvp.BasePresenter;

public interface RecordItemPresenter extends BasePresenter {

    void onItemClick(RedbagList.RedbagRecord item);
    
}

package com.syreto.client.app.ui.record;

import app.data.model.VisitRecord;
import com.syreto.lib.arch.mvp.list.BaseListView;

/**
 * Adds nothing to BaseListView; list display comes from there.
 */
public interface RecordView extends BaseListView<VisitRecord> {
}

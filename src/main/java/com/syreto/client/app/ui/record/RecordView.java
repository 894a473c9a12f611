/*
 * View contract for the visit record list; it adds nothing to BaseListView.
 */
package com.syreto.client.app.ui.record;

import app.data.model.VisitRecord;
import app.mvp.list.BaseListView;

public interface RecordView extends BaseListView<VisitRecord> {
}

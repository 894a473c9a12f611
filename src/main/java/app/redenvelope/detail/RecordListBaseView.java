/*
 * Narrows the generic list view contract to AssistListResult.AssistRecord items.
 */
package app.redenvelope.detail;

import app.data.model.AssistListResult;
import app.mvp.list.BaseListView;

public interface RecordListBaseView extends BaseListView<AssistListResult.AssistRecord> {

}

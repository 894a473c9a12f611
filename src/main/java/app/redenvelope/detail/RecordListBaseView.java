package app.redenvelope.detail;

import app.data.model.AssistListResult;
import app.mvp.list.ListBaseView;

/**
 * Contract that RecordListFragment implements; it adds nothing of its own.
 */
public interface RecordListBaseView extends ListBaseView<AssistListResult.AssistRecord> {

}

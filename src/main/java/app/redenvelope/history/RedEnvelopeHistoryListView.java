package app.redenvelope.history;

import app.base.mvp.paged.PagedListView;
import app.data.model.RedBagUseRecord;

/**
 * Implemented by the fragment that hosts the history list.
 */
public interface RedEnvelopeHistoryListView extends PagedListView<RedBagUseRecord> {
}

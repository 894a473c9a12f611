/*
 * List-view contract for red-envelope usage records that adds nothing to the generic base.
 */
package app.redenvelope.history;

import app.mvp.list.BaseListView;
import app.data.model.RedBagUseRecord;

public interface RedEnvelopeHistoryListView extends BaseListView<RedBagUseRecord> {
}

/*
 * Extends the list view with the empty-state and statistics callbacks that RedEnvelopePresenter
 * calls.
 */
package app.envelope.list;

import app.mvp.list.BaseListView;
import app.data.model.RedbagProject;
import app.data.model.ShareStatsResponse;

public interface RedEnvelopeView extends BaseListView<RedbagProject> {
    void openRule();

    void showStatistics(ShareStatsResponse.ShareStats data);
}

/*
 * Adds to the list presenter contract a setter for the red envelope id.
 */
package app.redenvelope.detail;

import app.data.model.AssistListResult;
import app.mvp.list.ListPresenter;

public interface RecordListView extends ListPresenter<AssistListResult.AssistRecord> {

    void setRedEnvelopeId(String id);

}

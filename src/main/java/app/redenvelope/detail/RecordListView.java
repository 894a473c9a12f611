package app.redenvelope.detail;

import app.data.model.AssistListResult;
import app.mvp.list.ListView;

public interface RecordListView extends ListView<AssistListResult.AssistRecord> {

    /**
     * Set this before start(), because start() refreshes straight away.
     */
    void setRedEnvelopeId(String id);

}

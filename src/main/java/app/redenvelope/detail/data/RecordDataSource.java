package app.redenvelope.detail.data;

import app.data.model.AssistListResult;
import app.data.model.PagedResult;

import h.a.f_2;

public interface RecordDataSource {

    /**
     * Returns every record for the given red envelope as one page.
     */
    f_2<PagedResult<AssistListResult.AssistRecord>> queryRecords(String id);

}

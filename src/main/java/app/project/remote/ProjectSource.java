package app.project.remote;

import app.data.model.CustomerNotice;
import app.data.model.PagedResult;

import io.reactivex.Observable;

import java.util.HashMap;

/**
 * Remote queries for customer notices; each result comes wrapped in a PagedResult.
 */
public interface ProjectSource {
    Observable<PagedResult<CustomerNotice>> getNoticesByFilter(final HashMap<String, String> params, final int templateId, final int defaultPage);

    Observable<PagedResult<CustomerNotice>> getNotices(final String templateId, final String description, final int mediaProType, final int count);
}

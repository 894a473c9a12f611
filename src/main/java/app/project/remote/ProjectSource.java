package app.project.remote;

import app.data.model.CustomerNotice;
import app.data.model.PagedResult;

import h.a.f_2;

import java.util.HashMap;

/**
 * Remote queries for customer notices; each result comes wrapped in a PagedResult.
 */
public interface ProjectSource {
    f_2<PagedResult<CustomerNotice>> getNoticesByFilter(final HashMap<String, String> params, final int templateId, final int defaultPage);

    f_2<PagedResult<CustomerNotice>> getNotices(final String templateId, final String description, final int mediaProType, final int count);
}

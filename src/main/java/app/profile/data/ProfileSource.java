package app.profile.data;

import app.data.model.ErrorInfo;
import app.data.model.PagedResult;
import app.data.model.ProjectInfo;
import app.data.model.ShareTracingData;

import h.a.f_2;

/**
 * Profile-side requests: posting share tracing data and paging project lists.
 */
public interface ProfileSource {
    f_2<ErrorInfo> queryProfile(ShareTracingData shareTracingData);

    f_2<PagedResult<ProjectInfo>> queryPage(int index, int size);
}

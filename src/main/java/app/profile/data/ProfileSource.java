/*
 * Declares two queries: one posts share tracing data and yields ErrorInfo, and the other fetches
 * one page of ProjectInfo.
 */
package app.profile.data;

import app.data.model.ErrorInfo;
import app.data.model.PagedResult;
import app.data.model.ProjectInfo;
import app.data.model.ShareTracingData;

import io.reactivex.Observable;

public interface ProfileSource {
    Observable<ErrorInfo> queryProfile(ShareTracingData shareTracingData);

    Observable<PagedResult<ProjectInfo>> queryPage(int index, int size);
}

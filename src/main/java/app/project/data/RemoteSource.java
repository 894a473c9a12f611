/*
 * Network contract for fetching share tracing results and for fetching content by project code.
 */
package app.project.data;

import app.data.model.ErrorInfo;
import app.data.model.ShareContent;
import app.data.model.ShareTracingData;

import io.reactivex.Observable;

public interface RemoteSource {

    Observable<ErrorInfo> fetchList(ShareTracingData data);

    Observable<ShareContent> fetchById(String projectCode);

}

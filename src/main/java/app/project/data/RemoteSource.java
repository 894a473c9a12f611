package app.project.data;

import app.data.model.ErrorInfo;
import app.data.model.ShareContent;
import app.data.model.ShareTracingData;

import h.a.f_2;

/**
 * Network calls for share tracing and for share content looked up by project code.
 */
public interface RemoteSource {

    f_2<ErrorInfo> fetchList(ShareTracingData data);

    f_2<ShareContent> fetchById(String projectCode);

}

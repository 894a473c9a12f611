/*
 * Declares eleven remote calls, each returning an RxJava Observable. Eight take an id: three have
 * a code before it, and one has a page number after it. Of the remaining three, one takes a
 * ShareTracingData, one takes four strings and one takes nothing.
 */
package app.project.repository;

import app.data.model.BaseResponse;
import app.data.model.ErrorInfo;
import app.data.model.HouseDetail2;
import app.data.model.MessageResponse;
import app.data.model.ProjectShareImages;
import app.data.model.RedbagResponse;
import app.data.model.ResultMessage;
import app.data.model.ShareTracingData;

import io.reactivex.Observable;

public interface ProjectRepository {
    Observable<ErrorInfo> fetchProjectsByQuery(ShareTracingData data);

    Observable<BaseResponse> fetchCurrentUserProjects();

    Observable<BaseResponse> fetchProjectsByArea(String keyword, String city, String province, String area);

    Observable<RedbagResponse> fetchProjectComments(String id);

    Observable<ProjectShareImages> fetchProjectRating(String code, String id);

    Observable<ResultMessage> fetchProjectStatus(String code, String id);

    Observable<RedbagResponse> fetchProjectMedia(String id);

    /**
     * Emits a bare String rather than a response model.
     */
    Observable<String> fetchProjectName(String code, String id);

    Observable<HouseDetail2> fetchProjectDetail(String id);

    Observable<BaseResponse> fetchProjectSummary(String id);

    Observable<MessageResponse> fetchProjectPage(String id, int page);
}

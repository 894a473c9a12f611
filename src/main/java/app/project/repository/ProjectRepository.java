package app.project.repository;

import app.data.model.BaseResponse;
import app.data.model.ErrorInfo;
import app.data.model.HouseDetail2;
import app.data.model.MessageResponse;
import app.data.model.ProjectShareImages;
import app.data.model.RedbagResponse;
import app.data.model.ResultMessage;
import app.data.model.ShareTracingData;

import h.a.f_2;

/**
 * Project data calls; every method except fetchProjectsByQuery adds the current user id itself.
 */
public interface ProjectRepository {
    f_2<ErrorInfo> fetchProjectsByQuery(ShareTracingData data);

    f_2<BaseResponse> fetchCurrentUserProjects();

    f_2<BaseResponse> fetchProjectsByArea(String keyword, String city, String province, String area);

    f_2<RedbagResponse> fetchProjectComments(String id);

    /**
     * The parameter is named code here and url in ProjectRepositoryImpl; it is forwarded
     * unchanged.
     */
    f_2<ProjectShareImages> fetchProjectRating(String code, String id);

    f_2<ResultMessage> fetchProjectStatus(String code, String id);

    f_2<RedbagResponse> fetchProjectMedia(String id);

    f_2<String> fetchProjectName(String code, String id);

    f_2<HouseDetail2> fetchProjectDetail(String id);

    f_2<BaseResponse> fetchProjectSummary(String id);

    f_2<MessageResponse> fetchProjectPage(String id, int page);
}

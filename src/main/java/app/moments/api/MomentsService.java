package app.moments.api;

import app.data.model.AgentCustomer;
import app.data.model.PagedResult;

import h.a.f_2;

public interface MomentsService {
    /**
     * Callers pass content only; the implementation adds the agent id and account type.
     */
    f_2<String> publishMoment(String title, String assetType, String descriptionText, String attachmentIds);

    f_2<PagedResult<AgentCustomer>> fetchMomentList(int pageNo, int pageSize);
}

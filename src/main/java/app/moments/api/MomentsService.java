/*
 * Declares the moments network calls: publish one moment with its attachments, and fetch one page
 * of the moment list.
 */
package app.moments.api;

import app.data.model.AgentCustomer;
import app.data.model.PagedResult;

import io.reactivex.Observable;

public interface MomentsService {
    Observable<String> publishMoment(String title, String assetType, String descriptionText, String attachmentIds);

    Observable<PagedResult<AgentCustomer>> fetchMomentList(int pageNo, int pageSize);
}

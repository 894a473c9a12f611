/*
 * Declares reactive lookups for a paged, role-filtered comment list and for comment count data.
 */
package app.comment.repository;

import app.data.model.CountResponse;
import app.data.model.PagedResult;
import app.data.model.VisitorRecord;

import io.reactivex.Observable;

public interface CommentRepository {
    Observable<PagedResult<VisitorRecord>> getCommentList(String role,int currentPage,int pageSize);

    Observable<CountResponse> getCommentInfo();
}

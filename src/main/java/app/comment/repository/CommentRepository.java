package app.comment.repository;

import app.data.model.CountResponse;
import app.data.model.PagedResult;
import app.data.model.VisitorRecord;

import h.a.f_2;

/**
 * Callers pass only role and paging; implementations supply the account and city themselves.
 */
public interface CommentRepository {
    f_2<PagedResult<VisitorRecord>> getCommentList(String role,int currentPage,int pageSize);

    f_2<CountResponse> getCommentInfo();
}

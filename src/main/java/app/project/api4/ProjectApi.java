package app.project.api4;

import app.data.model.PagedResult;
import app.data.model.PathCode;
import app.data.model.ShareArticle;
import app.data.model.ShareType;

import h.a.f_2;

/**
 * ProjectApiImpl reads the account id itself, so callers pass only the query values.
 */
public interface ProjectApi {
    f_2<PathCode> search(String id);

    f_2<PagedResult<ShareArticle>> listPage(ShareType type, int page, int rows);
}

/*
 * Declares two reactive queries: a code lookup by id, and one page of shared articles for a share
 * type.
 */
package app.project.api4;

import app.data.model.PagedResult;
import app.data.model.PathCode;
import app.data.model.ShareArticle;
import app.data.model.ShareType;

import io.reactivex.Observable;

public interface ProjectApi {
    Observable<PathCode> search(String id);

    Observable<PagedResult<ShareArticle>> listPage(ShareType type, int page, int rows);
}

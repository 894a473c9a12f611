/*
 * Supplies the share tab types available for a project as an RxJava Observable.
 */
package app.share.v2.repo;

import app.data.model.ShareType;

import io.reactivex.Observable;

import java.util.List;

public interface TabRepository {
    Observable<List<ShareType>> loadTabs(String projectId);
}

/*
 * Loads a project's media groups for the current account: it reads the user id from the account
 * service, requests the groups for that user and project from the API, and maps each response
 * through ApiResponseTransformer into the list.
 */
package app.project.data3;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.MediaGroup;

import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class ItemSourceImpl implements ItemSource {

    @Override
    public Observable<List<MediaGroup>> fetchItems(String projectId) {
        String uid = AccountRouter.getService().getAccount().getUserId();
        return ApiHolder.INSTANCE.getApi().getMediaGroups(uid, projectId)
                .map(new ApiResponseTransformer<>());
    }
}

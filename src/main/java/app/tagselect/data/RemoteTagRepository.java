/*
 * Fetches the tag list for the current account. It requests the dictionary entries under the
 * "apartment" key and maps the API response through ApiResponseTransformer into CheckItems.
 */
package app.tagselect.data;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.CheckItem;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class RemoteTagRepository implements TagRepository {

    @Override
    public Observable<List<CheckItem>> loadTags() {
        final String accountId = AccountRouter.getService().getAccount().getId();
        return ApiHolder.INSTANCE.getApi().getDictList(accountId, "apartment").map(new ApiResponseTransformer<>());
    }
}

/*
 * Fetches the dictionary list for the "comprehensive_sorting" key using the current account's
 * token, then maps the response through ApiResponseTransformer.
 */
package app.ui.select.model;

import app.account.api.AccountRouter;
import app.api.ApiHolder;
import app.data.model.CheckItem;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class ItemSourceImpl implements ItemSource {
    @Override
    public Observable<List<CheckItem>> loadItems() {
        String ntfytoken = AccountRouter.getService().getAccount().getToken();
        return ApiHolder.INSTANCE.getApi().getDictList(ntfytoken,"comprehensive_sorting").map(new ApiResponseTransformer<>());
    }
}

/*
 * Implements ContactRepository over the shared API client. Each call reads the current account's
 * uid at call time, and addContact also reads its token. The API's response is then mapped through
 * ApiResponseTransformer to the type the interface declares.
 */
package app.contacts.data;

import app.api.ApiHolder;
import app.account.api.AccountRouter;
import app.data.model.Customer;
import app.net.convert.ApiResponseTransformer;

import io.reactivex.Observable;

import java.util.List;

public class ContactRepositoryImpl implements ContactRepository {

    @Override
    public Observable<String> addContact(String listName, String customerId, String customerName, String customerPhone) {
        String uid = AccountRouter.getService().getAccount().getUid();
        String token = AccountRouter.getService().getAccount().getToken();
        return ApiHolder.INSTANCE.getApi().submitPublish(uid, token, listName, customerId, customerName, customerPhone)
                .map(new ApiResponseTransformer<>());
    }

    @Override
    public Observable<List<Customer>> loadContacts(String key) {
        String uid = AccountRouter.getService().getAccount().getUid();
        return ApiHolder.INSTANCE.getApi().getCustomerList(uid, key)
                .map(new ApiResponseTransformer<>());
    }
}
